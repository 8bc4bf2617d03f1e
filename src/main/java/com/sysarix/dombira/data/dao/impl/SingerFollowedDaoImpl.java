/*
 * Loads every row of the SingerFollowed table from the database opened by LocalMusicDbHelper,
 * which is not the AppDbHelper database that SingerAllDaoImpl reads. Each row becomes a
 * SingerFollowed holding its id, anxeate and anxeimg values. No filter or ordering is applied, and
 * the cursor and database are closed before the list is returned.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.database.orm.dao.base.BaseDao;
import com.sysarix.dombira.database.LocalMusicDbHelper;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.SingerFollowed;
import com.sysarix.dombira.data.dao.SingerFollowedDao;

import java.util.ArrayList;
import java.util.List;

public class SingerFollowedDaoImpl extends BaseDao implements SingerFollowedDao {


	public SingerFollowedDaoImpl(Context context) {
		super(new LocalMusicDbHelper(context), SingerFollowed.class);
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
			// The entity is typed as SingerBase, so it is filled through the same setters that
			// SingerAllDaoImpl uses.
			SingerBase entity = new SingerFollowed();
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setAnxeate(cursor.getString(cursor.getColumnIndex("anxeate")));
			entity.setAnxeimg(cursor.getString(cursor.getColumnIndex("anxeimg")));
			entities.add(entity);
		}
		cursor.close();
		db.close();
		return entities;
		
	}
	

}
