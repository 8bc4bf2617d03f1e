/*
 * Reads ToptenHis rows and pairs each one with its related records. getAll maps each row's id,
 * listtitle and listpic into a ToptenHis. getAllTopTenHis then calls LisDaoImpl.getAll with each
 * row's id and wraps the row and that list in a ToptenHisBase, keeping the order in which getAll
 * returned the rows.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.database.AppDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;
import com.sysarix.dombira.data.ToptenHis;
import com.sysarix.dombira.data.ToptenHisBase;
import com.sysarix.dombira.data.dao.ToptenHisDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToptenHisDaoImpl extends BaseDao implements ToptenHisDao {

	public ToptenHisDaoImpl(Context context) {
		super(new AppDbHelper(context), ToptenHis.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List entities = new ArrayList();
		String selection = "";
		String[] selectionArgs = {};
		String groupBy = "";
		String having = "";
		String sortOrder = "";
		Cursor cursor = db.query(getTableName(), getCOLUMNS(), selection,
				selectionArgs, groupBy, having, sortOrder);
		while (cursor.moveToNext()) {
			ToptenHis entity = new ToptenHis();
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setListtitle(cursor.getString(cursor.getColumnIndex("listtitle")));
			entity.setListpic(cursor.getString(cursor.getColumnIndex("listpic")));
			entities.add(entity);
		}
		cursor.close();
		db.close();
		return entities;
	}

	@Override
	public List getAllTopTenHis(Context c) {
		List ths = new ArrayList();
		// getAll has already closed its database before this loop runs, and each row adds one more
		// LisDaoImpl query, so n rows cost n+1 queries.
		List hs = getAll();
		// One LisDaoImpl, built from the caller's context, is reused for every row.
		LisDaoImpl lisDao = new LisDaoImpl(c);
		for (Iterator iterator = hs.iterator(); iterator.hasNext();) {
			ToptenHis his = (ToptenHis) iterator.next();
			ToptenHisBase toptenHB = new ToptenHisBase();
			List lisDatas = lisDao.getAll(his.getId());
			toptenHB.setHis(his);
			toptenHB.setLises(lisDatas);
			ths.add(toptenHB);
		}
		return ths;
	}

}
