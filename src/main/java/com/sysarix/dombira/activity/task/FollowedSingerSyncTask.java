/*
 * Refreshes the locally stored list of singers a user follows, on a background thread.
 * doInBackground hands its first argument, the user id, to syncFollowedSingers, which fetches a
 * JSON array, turns each entry into a ContentValues row and replaces the stored rows with one
 * clearAndAddAll call. An empty or null response deletes all stored rows instead. Both outcomes
 * then broadcast control 0 to the followed-singer receiver inside this app. A failed fetch or
 * parse keeps the stored list and sends nothing.
 */
package com.sysarix.dombira.activity.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注的歌手的同步任务，更新本地缓存的歌手
 */
public class FollowedSingerSyncTask extends AsyncTask<String, Void, Void> {
	/**
	 * Used both to open the DAO and to send the broadcast, so it must stay valid until the
	 * background work ends.
	 */
	private Context context;

	public FollowedSingerSyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Only params[0] is read, so executing with no arguments throws
		// ArrayIndexOutOfBoundsException.
		syncFollowedSingers(params[0]);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	/**
	 * 执行与网络歌手同步 	 
	 */
	private void syncFollowedSingers(String userid) {
		List<ContentValues> cvs = new ArrayList<ContentValues>();
		try {
			String apiurl = "http://music.example/index.php?c=appuser&a=usergzyrlis&userid=" + userid;
			UrlFetchCallable fetchCallable = new UrlFetchCallable(apiurl);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			// A one-thread pool runs the fetch. shutdown still lets the submitted task finish, and
			// get() blocks this background thread until the body arrives or fails with an
			// ExecutionException.
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.submit(futureTask, "");
			executorService.shutdown();
			String jsonStr = futureTask.get();
			// This body is used without decryption. An empty reply means the user follows nobody,
			// so the rows are wiped and listeners are told to reload.
			if (StringUtils.isEmptyOrNull(jsonStr)) {
				SingerFollowedDaoImpl dao = new SingerFollowedDaoImpl(context);
				dao.deleteAll();
				sendControlBroadcast(0);
				return;
			}
			JSONArray jaDesc = new JSONArray(jsonStr);
			int len = jaDesc.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObj = jaDesc.getJSONObject(i);
				// get throws JSONException when a key is missing, which aborts the whole sync.
				// Appending "" turns any present value, including JSON null, into a string.
				String id = jsonObj.get("anxeid") + "";
				String singerName = jsonObj.get("anxeate") + "";
				String singerImg = jsonObj.get("anxeimg") + "";
				ContentValues cv = new ContentValues();
				cv.put("id", id);
				cv.put("anxeate", singerName);
				cv.put("anxeimg", singerImg);
				cvs.add(cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a list cut short by the failure must not replace the stored one
			cvs.clear();
		}
		// Only a non-empty list replaces the store. A reply of "[]" parses to zero rows, so the
		// stored rows stay and no broadcast is sent.
		if (cvs.size() > 0) {
			SingerFollowedDaoImpl dao = new SingerFollowedDaoImpl(context);
			dao.clearAndAddAll(cvs);
			sendControlBroadcast(0);
		}
	}

	/**
	 * setPackage limits delivery to receivers in this app. control is the only extra.
	 */
	protected void sendControlBroadcast(int control) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.FollowedSingerActivity$FollowedSingerReceiver");
		intent.setPackage(context.getPackageName());
		intent.putExtra("control", control);
		context.sendBroadcast(intent);
	}
}
