/*
 * Reads the loved-track table from the local database (LocalMusicDbHelper), not the
 * DombiraMusicDbHelper database that the other readers use, into ResourceLoved objects. getAll
 * walks the cursor once and copies fourteen columns per row. m_index is the only one read as an
 * integer; the rest stay strings even when they hold numbers such as duration or playhits.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.ResourceLoved;
import com.sysarix.dombira.data.dao.ResourceLovedDao;
import com.sysarix.dombira.database.LocalMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class ResourceLovedDaoImpl extends BaseDao implements ResourceLovedDao {

	public ResourceLovedDaoImpl(Context context) {
		super(new LocalMusicDbHelper(context), ResourceLoved.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		
		// With every clause left empty the query returns the whole table; an empty table yields an
		// empty list, never null.
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		ResourceLoved rl = null;
		while (cursor.moveToNext()) {
			rl = new ResourceLoved();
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
