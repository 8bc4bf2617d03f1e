/*
 * Loads the newest home-page music from a URL passed as the first argument and shows a loading
 * dialog while it runs. onPreExecute shows the dialog on the UI thread. doInBackground fetches the
 * body, decrypts it with DesCipher and parses each JSON entry into a Resource. Still on the
 * background thread, fetchHomeInfo broadcasts the list with control 7 to the main screen's
 * receiver. onPostExecute then cancels the dialog. The broadcast goes out even when the list is
 * empty or parsing stopped partway.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.util.DesCipher;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;
import com.sysarix.dombira.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取首页最新的音乐结果，并发送广播给首页
 */
public class HomeInfoTask extends AsyncTask<String, Void, List> {
	private Context context;
	/**
	 * Set only in onPreExecute, so dismissDialog relies on onPreExecute having run first.
	 */
	private LoadingDialog dialog;

	public HomeInfoTask(Context context) {
		this.context = context;
	}

	/**
	 * 在后台线程中获取最新音乐的结果列表
	 */
	@Override
	protected List doInBackground(String... params) {
		return fetchHomeInfo(params);
	}

	/**
	 * 获取列表后取消显示加载对话框
	 */
	@Override
	protected void onPostExecute(List result) {
		dismissDialog(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(context);
		dialog.show();
	}

	/**
	 * Completes the base onPostExecute, then closes the dialog opened in onPreExecute.
	 */
	protected void dismissDialog(List result) {
		super.onPostExecute(result);
		dialog.cancel();
	}

	protected List fetchHomeInfo(String[] params) {
		ArrayList<Resource> listData = new ArrayList<Resource>();

		try {
			// params[0] is the full API address. No query is added here.
			String apiurl = params[0];
			UrlFetchCallable fetchCallable = new UrlFetchCallable(apiurl);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.submit(futureTask, "");
			executorService.shutdown();
			String desc = futureTask.get();
			// Any exception from the fetch, the decryption or the parse is caught below. In that
			// case the list gathered so far, possibly empty, is still broadcast and returned.
			String jsonStr = DesCipher.decryptBase64String("YOUR_KEY",
					desc);
			// Besides null and "", the literal text "null" also counts as no data.
			if (isBlank(jsonStr)) {
				return listData;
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
				String m_index = jsonObj.optString("m_index") + "";
				// An empty m_index becomes "0" so that Integer.parseInt succeeds. A non-numeric
				// value still throws, which ends the loop and keeps the entries already added.
				if (StringUtils.isEmptyOrNull(m_index)) {
					m_index = "0";
				}
				String downloadable = jsonObj.get("downloadable") + "";
				// The like count is taken from "dianzannum" and is "0" when that key is absent.
				String likeRate = jsonObj.optString("dianzannum", "0") + "";

				String album_id = jsonObj.optString("album_id") + "";
				String lyric_url = jsonObj.optString("lyric_url") + "";
				String collect = jsonObj.optString("collect") + "";
				String playhits = jsonObj.optString("playhits", "") + "";
				String adv_url = jsonObj.optString("adv_url", "") + "";
				Resource resource = new Resource();
				resource.setTitle(title);
				resource.setMp3(mp3);
				resource.setArtist(artist);
				resource.setPoster(poster);
				resource.setId(id);
				resource.setDuration(duration);
				resource.setM_index(Integer.parseInt(m_index));
				resource.setDownloadable(downloadable);
				resource.setLikeRate(likeRate);

				resource.setAlbum_id(album_id);
				resource.setLyric_url(lyric_url);
				resource.setCollect(collect);
				resource.setPlayhits(playhits);
				resource.setAdv_url(adv_url);
				listData.add(resource);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent before onPostExecute runs. If the third of three entries lacks "mp3", get throws
		// and the broadcast carries the first two.
		sendHomeInfoBroadcast(7, listData);
		return listData;
	}

	private boolean isBlank(String str) {
		return str == null || "".equals(str) || "null".equals(str);
	}

	/**
	 * 获取结果列表后发送广播
	 */
	protected void sendHomeInfoBroadcast(int control, ArrayList<Resource> listData) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		intent.setPackage(context.getPackageName());
		intent.putExtra("control", control);
		// The list is stored as a Serializable extra under "result", next to control.
		intent.putExtra("result", listData);
		context.sendBroadcast(intent);
	}

}
