/*
 * Reads Lis rows from the music database, either all of them or only those whose his_id equals a
 * given value. Both methods share the same open, query, map and close sequence and build a fresh
 * ArrayList, which is empty when nothing matches.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.Lis;
import com.sysarix.dombira.data.dao.LisDao;
import com.sysarix.dombira.database.DombiraMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class LisDaoImpl extends BaseDao implements LisDao {

	public LisDaoImpl(Context context) {
		super(new DombiraMusicDbHelper(context), Lis.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		Lis li = null;
		// Each column named here must be among getCOLUMNS(), otherwise getColumnIndex yields -1
		// and the read fails.
		while (cursor.moveToNext()) {
			li = new Lis();
			li.setId(cursor.getString(cursor.getColumnIndex("id")));
			li.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			li.setHis_id(cursor.getString(cursor.getColumnIndex("his_id")));
			list.add(li);
		}
		cursor.close();
		db.close();
				
		return list;
	}
	
	@Override
	public List getAll(String id) {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		// The id is bound as a parameter rather than spliced into the SQL, so quotes in it need no
		// escaping; a his_id of "7" returns only rows stored with that value.
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"his_id=?", new String[] {id}, "", "", "");
		Lis li = null;
		while (cursor.moveToNext()) {
			li = new Lis();
			li.setId(cursor.getString(cursor.getColumnIndex("id")));
			li.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			li.setHis_id(cursor.getString(cursor.getColumnIndex("his_id")));
			list.add(li);
		}
		cursor.close();
		db.close();
				
		return list;
	}

}
