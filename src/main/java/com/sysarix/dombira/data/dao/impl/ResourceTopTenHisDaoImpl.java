/*
 * Loads every row of the ResourceTopTenHis table in the music database into ResourceTopTenHis
 * objects, each filled with fourteen track fields. BaseDao, bound in the constructor to
 * DombiraMusicDbHelper and this class, supplies the table name and columns used by getAll. getAll
 * opens, reads and closes its own database handle on every call.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.ResourceTopTenHis;
import com.sysarix.dombira.data.dao.ResourceTopTenHisDao;
import com.sysarix.dombira.database.DombiraMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class ResourceTopTenHisDaoImpl extends BaseDao implements ResourceTopTenHisDao {

	public ResourceTopTenHisDaoImpl(Context context) {
		super(new DombiraMusicDbHelper(context), ResourceTopTenHis.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		
		// All clause arguments are empty, so no filter, grouping or ordering is applied and the
		// whole table is read.
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		ResourceTopTenHis rl = null;
		while (cursor.moveToNext()) {
			// A new object per row keeps list entries distinct; reusing rl would fill the list
			// with references to one object holding the last row.
			rl = new ResourceTopTenHis();
			rl.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			rl.setMp3(cursor.getString(cursor.getColumnIndex("mp3")));
			rl.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
			rl.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
			rl.setId(cursor.getString(cursor.getColumnIndex("id")));
			rl.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			rl.setM_index(cursor.getInt(cursor.getColumnIndex("m_index")));
			rl.setDownloadable(cursor.getString(cursor.getColumnIndex("downloadable")));
			rl.setLikeRate(cursor.getString(cursor.getColumnIndex("likeRate")));
			rl.setAlbum_id(cursor.getString(cursor.getColumnIndex("album_id")));
			rl.setLyric_url(cursor.getString(cursor.getColumnIndex("lyric_url")));
			rl.setCollect(cursor.getString(cursor.getColumnIndex("collect")));
			rl.setPlayhits(cursor.getString(cursor.getColumnIndex("playhits")));
			rl.setAdv_url(cursor.getString(cursor.getColumnIndex("adv_url")));
			list.add(rl);
		}
		cursor.close();
		db.close();
				
		return list;
	}

}
