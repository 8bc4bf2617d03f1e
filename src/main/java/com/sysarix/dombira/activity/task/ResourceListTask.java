/*
 * Fetches a song list from the URL given as the first execute argument, decrypts and parses it
 * into Resource objects, and announces it to MoreMusicActivity's music-list receiver. onPreExecute
 * shows a wait toast, doInBackground runs loadResources off the UI thread, and onPostExecute
 * passes the list to handleResult. handleResult publishes the list through broadcastResult and
 * warns when it is empty. Any failure ends in an empty or partial list rather than an exception.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceListMore;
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

public class ResourceListTask extends AsyncTask{
	private Context context;
	
	public ResourceListTask(Context context) {
		this.context=context;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected List doInBackground(Object... params) {
		// Only params[0] is read, and it must be the request URL String or the cast throws.
		return loadResources((String) params[0]);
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
	protected List loadResources(String... params){
		List<Resource> list = new ArrayList<Resource>();
		try {
			String requestUrl = params[0];
			UrlFetchCallable fetchCallable = new UrlFetchCallable(requestUrl);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.submit(futureTask, "");
			executorService.shutdown();
			// This blocks on the AsyncTask worker thread, so the UI is not held. The shutdown call
			// above still lets the already submitted fetch run, and the pool thread then exits.
			String decodestr = futureTask.get();
			decodestr = DesCipher.decryptBase64String("CHANGEME", decodestr);
			// A null or empty decrypted body returns an empty list, which handleResult reports
			// with the no_song toast.
			if (StringUtils.isEmptyOrNull(decodestr)) {
				return list;
			}
		    JSONArray jsonArr = new JSONArray(decodestr);
		    int len = jsonArr.length();
		    JSONObject song;
		    String title, mp3, artist, poster, id, duration, mindex;
		    String downloadable, likerate, albumid, lyricurl, collect, adv_url, playhits;
		    for (int i = 0; i < len; i++) {
		    	song = jsonArr.getJSONObject(i);
		    	// get throws when a required key is missing. The outer catch then stops the loop,
		    	// so resources added before the bad entry are still returned.
		    	title  = ""+song.get("title");
		    	mp3    = ""+song.get("mp3");
		    	artist = ""+song.get("artist");
		    	poster = ""+song.get("poster");
		    	id     = ""+song.get("id");
		    	duration = ""+song.optString("duration");
		    	mindex   = ""+song.optString("m_index");
		    	// A missing m_index becomes "0" so parseInt succeeds. A non-numeric value still
		    	// throws and ends parsing the same way as a missing key.
		    	if(StringUtils.isEmptyOrNull(mindex)) mindex = "0";
		    	downloadable = ""+song.get("downloadable"); 
		    	likerate     = ""+song.optString("dianzannum", "0");
		    	albumid      = ""+song.optString("album_id");
		    	lyricurl   = ""+song.optString("lyric_url");
		    	collect    = ""+song.optString("collect");
		    	playhits   = ""+song.optString("playhits", "");
		    	adv_url    = ""+song.optString("adv_url", "");
		    	Resource resource = new Resource();
		    	resource.setTitle(title);
		    	resource.setMp3(mp3);
		    	resource.setArtist(artist);
		    	resource.setPoster(poster);
		    	resource.setId(id);
		    	resource.setDuration(duration);
		    	resource.setM_index(Integer.parseInt(mindex));
		    	resource.setDownloadable(downloadable);
		    	resource.setLikeRate(likerate);
		    	resource.setAlbum_id(albumid);
		    	resource.setLyric_url(lyricurl);
		    	resource.setCollect(collect);
		    	resource.setPlayhits(playhits);
		    	resource.setAdv_url(adv_url);
		    	list.add(resource);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	protected void handleResult(@SuppressWarnings("rawtypes") List result){
		super.onPostExecute(result);
		// Control 1 is sent even for an empty list, so the receiver is always told the load ended.
		broadcastResult(1, result);
		if(result == null || result.size() < 1) {
			ToastUtils.showMessageRes(context, R.string.no_song);
		}
	}
	
	@SuppressWarnings("rawtypes")
	protected void broadcastResult(int control, List music_list) {
		// The intent carries only the control code, so the list travels through ResourceListMore
		// and must be stored before the broadcast goes out.
		ResourceListMore.setMusicList(music_list);
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MoreMusicActivity$MusicListReceiver");
		intent.putExtra("control", control);
		context.sendBroadcast(intent);
	}
	
}
