/*
 * Maps every row of the RadioAll table in the music database to a RadioAll object carrying id,
 * title and sysimg. BaseDao, given the helper and class in the constructor, names the table and
 * columns.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.RadioAll;
import com.sysarix.dombira.data.dao.RadioAllDao;
import com.sysarix.dombira.database.DombiraMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class RadioAllDaoImpl extends BaseDao implements RadioAllDao {

	public RadioAllDaoImpl(Context context) {
		super(new DombiraMusicDbHelper(context), RadioAll.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		RadioAll ra = null;
		while (cursor.moveToNext()) {
			ra = new RadioAll();
			ra.setId(cursor.getString(cursor.getColumnIndex("id")));
			ra.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			ra.setSysimg(cursor.getString(cursor.getColumnIndex("sysimg")));
			list.add(ra);
		}
		// The cursor is closed before the database handle it reads from, and neither is reused
		// after the method returns.
		cursor.close();
		db.close();
				
		return list;
	}

}
