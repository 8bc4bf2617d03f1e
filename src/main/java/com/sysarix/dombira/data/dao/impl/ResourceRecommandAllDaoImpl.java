/*
 * Reads the recommendation table of the music database into ResourceRecommandAll objects, one per
 * row. The constructor hands DombiraMusicDbHelper and the entity class to BaseDao, whose
 * getTableName and getCOLUMNS drive the query. getAll then copies fourteen track fields per row
 * and closes the cursor and database before returning a new ArrayList.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.data.ResourceRecommandAll;
import com.sysarix.dombira.data.dao.ResourceRecommandAllDao;
import com.sysarix.dombira.database.DombiraMusicDbHelper;
import com.sysarix.dombira.database.orm.dao.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class ResourceRecommandAllDaoImpl extends BaseDao implements ResourceRecommandAllDao {

	public ResourceRecommandAllDaoImpl(Context context) {
		super(new DombiraMusicDbHelper(context), ResourceRecommandAll.class);
	}

	@Override
	public List getAll() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		List list = new ArrayList();
		
		// Blank selection and ordering arguments fetch the entire table with no filter, so an
		// empty table gives an empty list.
		Cursor cursor = db.query(getTableName(), getCOLUMNS(),
				"", new String[] {}, "", "", "");
		ResourceRecommandAll rl = null;
		while (cursor.moveToNext()) {
			rl = new ResourceRecommandAll();
			rl.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			rl.setMp3(cursor.getString(cursor.getColumnIndex("mp3")));
			rl.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
			rl.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
			rl.setId(cursor.getString(cursor.getColumnIndex("id")));
			rl.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			// getColumnIndex returns -1 for a name missing from getCOLUMNS(), so each name here
			// must match a selected column; m_index alone is read as an int.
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
