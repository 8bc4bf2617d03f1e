/*
 * Loads a singer's songs from a URL given as the first argument, caches them and reports an empty
 * outcome to the user. onPreExecute shows a wait toast. doInBackground fetches the body, decrypts
 * it with DesCipher and maps each entry to a ContentValues row. A non-empty result replaces the
 * rows stored by ResourceSingerDaoImpl and broadcasts control 0 to the more-music screen's
 * receiver. onPostExecute shows a no-song toast when the returned list is null or empty.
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

public class SingerMusicTask extends AsyncTask<String, Void, List> {
	/**
	 * Used for toasts, for the DAO and for the broadcast.
	 */
	private Context context;


	public SingerMusicTask(Context context) {
		this.context = context;
	}

	@Override
	protected List doInBackground(String... params) {
		return loadSingerMusic(params);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before any network work starts.
		ToastUtils.showMessageRes(context, R.string.wait);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List result) {
		showNoSongIfEmpty(result);
	}


	protected List loadSingerMusic(String[] params) {
		List<ContentValues> cvs = new ArrayList<ContentValues>();

		try {
			// params[0] is the full request address.
			String apiurl = params[0];
			UrlFetchCallable fetchCallable = new UrlFetchCallable(apiurl);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.submit(futureTask, "");
			executorService.shutdown();
			String desc = futureTask.get();
			String jsonStr = DesCipher.decryptBase64String("YOUR_KEY",
					desc);
			// An empty plaintext returns at once. The store is untouched, no broadcast is sent,
			// and onPostExecute shows the no-song toast.
			if (StringUtils.isEmptyOrNull(jsonStr)) {
				return cvs;
			}
			JSONArray jaDesc = new JSONArray(jsonStr);
			int len = jaDesc.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObj = jaDesc.getJSONObject(i);
				String title = jsonObj.get("title") + "";
				String mp3 = jsonObj.get("mp3") + "";
				String artist = jsonObj.get("artist") + "";
				String poster = jsonObj.get("poster") + "";
				String id = jsonObj.get("id") + "";
				String duration = jsonObj.optString("duration") + "";
				// m_index is kept as text with no default, so an absent index is stored as "".
				String m_index = jsonObj.optString("m_index") + "";
				String downloadable = jsonObj.get("downloadable") + "";
				String likeRate = jsonObj.optString("dianzannum", "0") + "";

				String album_id = jsonObj.optString("album_id") + "";
				String lyric_url = jsonObj.optString("lyric_url") + "";
				String collect = jsonObj.optString("collect") + "";
				String playhits = jsonObj.optString("playhits", "") + "";
				String adv_url = jsonObj.optString("adv_url", "") + "";
				ContentValues cv = new ContentValues();
				cv.put("title", title);
				cv.put("mp3", mp3);
				cv.put("artist", artist);
				cv.put("poster", poster);
				cv.put("id", id);
				cv.put("duration", duration);
				cv.put("m_index", m_index);
				cv.put("downloadable", downloadable);
				cv.put("likeRate", likeRate);

				cv.put("album_id", album_id);
				cv.put("lyric_url", lyric_url);
				cv.put("collect", collect);
				cv.put("playhits", playhits);
				cv.put("adv_url", adv_url);
				cvs.add(cv);
			}
		} catch (Exception e) {
			// cvs is not cleared here. If the fourth of five entries lacks "title", the three rows
			// parsed before it still replace the store and are broadcast.
			e.printStackTrace();
		}
		// An empty list never clears the stored singer songs.
		if (cvs.size() > 0) {
			ResourceSingerDaoImpl dao = new ResourceSingerDaoImpl(context);
			dao.clearAndAddAll(cvs);
			sendControlBroadcast(0);
		}
		// The rows are returned to onPostExecute, which only checks their count.
		return cvs;
	}

	protected void showNoSongIfEmpty(List result) {
		super.onPostExecute(result);
		// A list holding at least one row shows no message.
		if (result == null || result.size() < 1) {
			ToastUtils.showMessageRes(context, R.string.no_song);
		}
	}
	/**
	 * The action names the more-music screen's receiver, and setPackage keeps delivery inside this
	 * app.
	 */
	protected void sendControlBroadcast(int control) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MoreMusicActivity$SingerMusicReceiver");
		intent.setPackage(context.getPackageName());
		intent.putExtra("control", control);
		context.sendBroadcast(intent);
	}
}
