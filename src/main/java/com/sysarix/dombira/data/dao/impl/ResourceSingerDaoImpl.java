/*
 * Copies every row of the ResourceSinger table in the music database into ResourceSinger objects
 * with fourteen track fields each. BaseDao, set up in the constructor with DombiraMusicDbHelper
 * and the ResourceSinger class, names the table and columns. getAll opens a readable database,
 * walks the cursor once from before the first row, and closes the cursor and then the database.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.ResourceSinger;
import com.sysarix.dombira.data.dao.ResourceSingerDao;
import com.sysarix.dombira.database.DombiraMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class ResourceSingerDaoImpl extends BaseDao implements ResourceSingerDao {

	public ResourceSingerDaoImpl(Context context) {
		super(new DombiraMusicDbHelper(context), ResourceSinger.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		ResourceSinger rl = null;
		// moveToNext starts before the first row and returns false at the end, so an empty result
		// skips the loop and returns an empty list.
		while (cursor.moveToNext()) {
			rl = new ResourceSinger();
			rl.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			rl.setMp3(cursor.getString(cursor.getColumnIndex("mp3")));
			rl.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
			rl.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
			rl.setId(cursor.getString(cursor.getColumnIndex("id")));
			rl.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			// m_index is the one integer column; all others are read as strings.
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
