/*
 * Loads every banner row from the music database into BannerItem objects. The constructor binds a
 * DombiraMusicDbHelper and the BannerItem type to BaseDao, which supplies the table name and
 * column list used by getAll. Each call opens, reads and closes its own database handle.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.banner.model.BannerItem;
import com.sysarix.dombira.data.dao.BannerItemDao;
import com.sysarix.dombira.database.DombiraMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class BannerItemDaoImpl extends BaseDao implements BannerItemDao {

	public BannerItemDaoImpl(Context context) {
		super(new DombiraMusicDbHelper(context), BannerItem.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		// Empty selection, group, having and order strings leave those clauses out, so all rows
		// come back in whatever order SQLite returns them.
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		BannerItem item = null;
		while (cursor.moveToNext()) {
			item = new BannerItem();
			item.setId(cursor.getString(cursor.getColumnIndex("id")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setMc(cursor.getString(cursor.getColumnIndex("mc")));
			item.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			item.setPageUrl(cursor.getString(cursor.getColumnIndex("pageUrl")));
			item.setType(cursor.getString(cursor.getColumnIndex("type")));
			list.add(item);
		}
		cursor.close();
		db.close();
		
		return list;
	}
}
