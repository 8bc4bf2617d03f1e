/*
 * Keeps a most-recently-played list of at most 30 tracks in the local database. crateRecentList
 * removes any stored row with the incoming track's id, reads what is left through getAll, and puts
 * the new track at the front. It then trims the list to 30 and rewrites the whole table with
 * deleteAll and addAll. getAll maps each stored row back to a ResourceRecent object.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceRecent;
import com.sysarix.dombira.data.dao.ResourceRecentDao;
import com.sysarix.dombira.database.LocalMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ResourceRecentDaoImpl extends BaseDao implements
		ResourceRecentDao {

	public ResourceRecentDaoImpl(Context context) {
		super(new LocalMusicDbHelper(context), ResourceRecent.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();

		// No clauses are set, so every recent row is returned in the order SQLite yields it.
		Cursor cursor = db.query(getTableName(), getCOLUMNS(), "",
				new String[] {}, "", "", "");
		ResourceRecent rl = null;
		while (cursor.moveToNext()) {
			rl = new ResourceRecent();
			rl.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			rl.setMp3(cursor.getString(cursor.getColumnIndex("mp3")));
			rl.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
			rl.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
			rl.setId(cursor.getString(cursor.getColumnIndex("id")));
			rl.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			rl.setM_index(cursor.getInt(cursor.getColumnIndex("m_index")));
			rl.setDownloadable(cursor.getString(cursor
					.getColumnIndex("downloadable")));
			rl.setLikeRate(cursor.getString(cursor.getColumnIndex("likeRate")));
			rl.setAlbum_id(cursor.getString(cursor.getColumnIndex("album_id")));
			rl.setLyric_url(cursor
					.getString(cursor.getColumnIndex("lyric_url")));
			rl.setCollect(cursor.getString(cursor.getColumnIndex("collect")));
			rl.setPlayhits(cursor.getString(cursor.getColumnIndex("playhits")));
			rl.setAdv_url(cursor.getString(cursor.getColumnIndex("adv_url")));
			list.add(rl);
		}
		cursor.close();
		db.close();

		return list;
	}

	@Override
	public void crateRecentList(Resource rl) {
		String id = rl.getId();

		// 如果 list里面有id对应的记录，就替换插入到第一条, 否则直接插入到第一条记录;如果记录数超过30，就要删除最后一条
		delete(id);
		// This runs after delete(id), so the re-added track cannot appear twice. getAll opens and
		// closes its own database handle.
		List<Resource> list = getAll();
		LinkedList<Resource> llist = new LinkedList<Resource>();
		llist.addAll(list);
		llist.addFirst(rl);
		// Example: 30 stored rows without this id become 31 after addFirst, so the oldest is
		// dropped. If the id was already stored, delete leaves 29 and the new total of 30 needs no
		// trim.
		if (llist.size() > 30) {
			llist.removeLast();
		}
		
		List contentValues = new LinkedList();
		for (Resource r : llist) {
			String title = r.getTitle() ;
			String mp3 = r.getMp3() ;
			String artist = r.getArtist() ;
			String poster = r.getPoster() ;
			// The id local is reused here, so after the loop it holds the last row's id, not the
			// argument's.
			id = r.getId() ;
			String duration = r.getDuration() ;
			int m_index= r.getM_index() ;
			String downloadable = r.getDownloadable() ;
			String likeRate = r.getLikeRate() ;
			String album_id = r.getAlbum_id() ;
			String lyric_url = r.getLyric_url() ;
			String collect = r.getCollect() ;
			String playhits = r.getPlayhits() ;
			String adv_url = r.getAdv_url() ;
			
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("mp3", mp3);
			values.put("artist", artist);
			values.put("poster", poster);
			values.put("id", id);
			values.put("duration", duration);
			// m_index is boxed for ContentValues.put, matching the getInt read in getAll.
			values.put("m_index", Integer.valueOf(m_index));
			values.put("downloadable", downloadable);
			values.put("likeRate", likeRate);
			values.put("album_id", album_id);
			values.put("lyric_url", lyric_url);
			values.put("collect", collect);
			values.put("playhits", playhits);
			values.put("adv_url", adv_url);
			contentValues.add(values);
			
		}
		// Every row is turned into ContentValues before the table is cleared, so the values to
		// write no longer depend on the table's contents when deleteAll runs.
		this.deleteAll();
		this.addAll(contentValues);
	}

}
