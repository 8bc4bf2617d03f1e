/*
 * Fetches a song list from the URL given to execute, decrypts it and parses it into ContentValues
 * rows. On a non-empty result it replaces the singer table through ResourceSingerDaoImpl, then
 * broadcasts control 2 to MoreMusicActivity's singer-music receiver. The network call, parsing,
 * storing and broadcast all run in loadSongs on the background thread. onPreExecute shows a wait
 * toast, and onPostExecute only warns with no_song when nothing was parsed.
 */
package com.sysarix.dombira.activity.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.dao.impl.ResourceSingerDaoImpl;
import com.sysarix.dombira.util.DesCipher;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;
import com.sysarix.dombira.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerSongsTask extends AsyncTask{
	private Context context;
	
	public SingerSongsTask(Context context) {
		this.context=context;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected List doInBackground(Object... params) {
		return loadSongs((String) params[0]);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected  void onPostExecute(Object result) {
		handleResult((List)result);
	}
	
	@Override
	protected void onPreExecute() {
		ToastUtils.showMessageRes(context, R.string.wait);
		super.onPreExecute();
	}
	
	@SuppressWarnings("rawtypes")
	protected List loadSongs(String... params){
		List<ContentValues> list = new ArrayList<ContentValues>();
		try {
			String requestUrl = params[0];
			UrlFetchCallable fetchCallable = new UrlFetchCallable(requestUrl);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.submit(futureTask, "");
			executorService.shutdown();
			// Waits on the worker thread for the single-thread pool to finish the fetch.
			String decodestr = futureTask.get();
			decodestr = DesCipher.decryptBase64String("CHANGEME", decodestr);
			// This uses StringUtils.isEmptyOrNull, not the isBlank check of
			// SingerSongsRefreshTask. An empty result returns early and skips the table
			// replacement.
			if (StringUtils.isEmptyOrNull(decodestr)) {
				return list;
			}
		    JSONArray jsonArr = new JSONArray(decodestr);
		    int len = jsonArr.length();
		    JSONObject song;
		    String title, mp3, artist, poster, id, duration, mindex, 
		    	   downloadable, likerate, albumid, lyricurl,
		    	   collect, playhits, adv_url;
		    for (int i = 0; i < len; i++) {
		    	song = jsonArr.getJSONObject(i);
		    	// get throws on a missing required key. The catch then keeps the rows parsed so
		    	// far, and those still reach the table.
		    	title  = ""+song.get("title");
		    	mp3    = ""+song.get("mp3"); 
		    	artist = ""+song.get("artist"); 
		    	poster = ""+song.get("poster");
		    	id     = ""+song.get("id");
		    	duration = ""+song.optString("duration");
		    	mindex   = ""+song.optString("m_index"); 
		    	downloadable = ""+song.get("downloadable"); 
		    	// Optional fields fall back to "0" for the like count and "" for the rest,
		    	// including m_index.
		    	likerate     = ""+song.optString("dianzannum", "0");
		    	albumid      = ""+song.optString("album_id");
		    	lyricurl   = ""+song.optString("lyric_url");
		    	collect    = ""+song.optString("collect");
		    	playhits   = ""+song.optString("playhits", "");
		    	adv_url    = ""+song.optString("adv_url", "");
		    	ContentValues content = new ContentValues();
				content.put("title", title);
				content.put("mp3", mp3);
				content.put("artist", artist);
				content.put("poster", poster); 
				content.put("id", id); 
				content.put("duration", duration); 
				content.put("m_index", mindex); 
				content.put("downloadable", downloadable);
				content.put("likeRate", likerate);
				content.put("album_id", albumid);
				content.put("lyric_url", lyricurl);
				content.put("collect", collect);
				content.put("playhits", playhits);
				content.put("adv_url", adv_url);
				list.add(content);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The guard keeps an empty or failed load from clearing songs already saved.
		if (list.size() > 0) {
			new ResourceSingerDaoImpl(context).clearAndAddAll(list);
			// Control 2 marks this load; the refresh task sends 1 with the same action.
			broadcastControl(2);
		}
		return list;
	}
	
	protected void handleResult(@SuppressWarnings("rawtypes") List result){
		super.onPostExecute(result);
		if(result == null || result.size() < 1) {
			ToastUtils.showMessageRes(context, R.string.no_song);
		}
	}
	
	protected void broadcastControl(int control) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MoreMusicActivity$SingerMusicReceiver");
		intent.putExtra("control", control);
		context.sendBroadcast(intent);
	}
	
}
