/*
 * Loads rows of the SingerAll table from the database that AppDbHelper opens, either all of them
 * or only those whose anxeate value starts with a given term. Both queries take the table name and
 * column list from BaseDao and build one SingerAll per row from its id, anxeate and anxeimg
 * columns. They close the cursor and the database before returning the list, so each call works on
 * its own connection.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.database.AppDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;
import com.sysarix.dombira.data.SingerAll;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.dao.SingerAllDao;

import java.util.ArrayList;
import java.util.List;

public class SingerAllDaoImpl extends BaseDao implements SingerAllDao {

	public SingerAllDaoImpl(Context context) {
		super(new AppDbHelper(context), SingerAll.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List entities = new ArrayList();
		// Empty strings add no WHERE, GROUP BY, HAVING or ORDER BY clause, so every row comes back
		// in the order SQLite yields them.
		String selection = "";
		String[] selectionArgs = {};
		String groupBy = "";
		String having = "";
		String sortOrder = "";
		Cursor cursor = db.query(getTableName(), getCOLUMNS(), selection,
				selectionArgs, groupBy, having, sortOrder);
		while (cursor.moveToNext()) {
			SingerBase entity = new SingerAll();
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setAnxeate(cursor.getString(cursor.getColumnIndex("anxeate")));
			entity.setAnxeimg(cursor.getString(cursor.getColumnIndex("anxeimg")));
			entities.add(entity);
		}
		cursor.close();
		db.close();
		return entities;
	}

	@Override
	public List getByName(String term) {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List entities = new ArrayList();
		String selection = "anxeate like ?";
		// Prefix match: the term "ab" becomes "ab%" and matches values that start with ab, while
		// an empty term becomes "%" and matches every non-null anxeate.
		String[] selectionArgs = {term + "%" };
		String groupBy = "";
		String having = "";
		String sortOrder = "";
		Cursor cursor = db.query(getTableName(), getCOLUMNS(), selection,
				selectionArgs, groupBy, having, sortOrder);
		while (cursor.moveToNext()) {
			SingerBase entity = new SingerAll();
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
