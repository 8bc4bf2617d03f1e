/*
 * Loads every ResourceNewAll row from the music database into objects carrying the same fourteen
 * track fields as the other resource readers. BaseDao, bound in the constructor to
 * DombiraMusicDbHelper and the ResourceNewAll class, provides the table name and column list.
 * getAll opens a readable handle, maps rows in cursor order and closes both cursor and database
 * before returning.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.ResourceNewAll;
import com.sysarix.dombira.data.dao.ResourceNewAllDao;
import com.sysarix.dombira.database.DombiraMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class ResourceNewAllDaoImpl extends BaseDao implements ResourceNewAllDao {

	public ResourceNewAllDaoImpl(Context context) {
		super(new DombiraMusicDbHelper(context), ResourceNewAll.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		
		// Empty clause strings mean no WHERE or ORDER BY, so the list follows SQLite's row order.
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		ResourceNewAll rl = null;
		while (cursor.moveToNext()) {
			rl = new ResourceNewAll();
			rl.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			rl.setMp3(cursor.getString(cursor.getColumnIndex("mp3")));
			rl.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
			rl.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
			rl.setId(cursor.getString(cursor.getColumnIndex("id")));
			rl.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			// m_index is read with getInt, while every other field, including numeric-looking ones
			// such as playhits, is kept as a String.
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
