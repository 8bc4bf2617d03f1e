/*
 * Fetches pushed music from a URL fixed at construction, then broadcasts the result to the
 * pushed-music list screen. doInBackground calls fetchResult, which fetches the body, decrypts it
 * with DesCipher and parses it in parseResources. The Resource list is wrapped in a ResultInfo
 * together with an always-empty second list. onPostExecute runs on the UI thread and sends only
 * getMusicResult() under "result" with control 0.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResultInfo;
import com.sysarix.dombira.util.DesCipher;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推送的音乐数据，并发送广播给指定的界面
 */
public class PushedMusicTask extends AsyncTask<Void, Void, ResultInfo> {
	private Context context;
	/**
	 * The complete request address. Nothing is appended to it.
	 */
	private String url;

	public PushedMusicTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	/**
	 * result starts as a default ResultInfo. It is replaced only after the fetch and decryption
	 * succeed, so any exception returns the default one.
	 */
	public ResultInfo fetchResult(Context context) {
		ArrayList moreList = new ArrayList();
		ArrayList<Resource> musicList = new ArrayList<Resource>();
		ResultInfo result = new ResultInfo();
		try {
			UrlFetchCallable fetchCallable = new UrlFetchCallable(url);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.submit(futureTask, "");
			executorService.shutdown();
			String desc = futureTask.get();
			String jsonStr = DesCipher
					.decryptBase64String("YOUR_KEY", desc);
			// An empty plaintext skips parsing, but a ResultInfo holding an empty music list is
			// still built.
			if (!StringUtils.isEmptyOrNull(jsonStr)) {
				musicList = parseResources(jsonStr);
			}
			result = new ResultInfo(moreList, musicList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 把音乐解析出来
	 */
	private ArrayList<Resource> parseResources(String jsonStr) {
		ArrayList<Resource> list = new ArrayList<Resource>();
		try {
			JSONArray jaDesc = new JSONArray(jsonStr);
			int len = jaDesc.length();
			for (int i = 0; i < len; i++) {
				Resource res = new Resource();
				JSONObject jsonObj = jaDesc.getJSONObject(i);
				String title = jsonObj.get("title") + "";
				String mp3 = jsonObj.get("mp3") + "";
				String artist = jsonObj.get("artist") + "";
				String poster = jsonObj.get("poster") + "";
				String id = jsonObj.get("id") + "";
				String duration = jsonObj.optString("duration") + "";
				String m_index = jsonObj.optString("m_index") + "";
				// Defaulting an empty index to "0" keeps parseInt from throwing on a missing
				// m_index.
				if (StringUtils.isEmptyOrNull(m_index)) {
					m_index = "0";
				}
				String downloadable = jsonObj.get("downloadable") + "";
				String likeRate = jsonObj.optString("dianzannum", "0") + "";

				String album_id = jsonObj.optString("album_id") + "";
				String lyric_url = jsonObj.optString("lyric_url") + "";
				String collect = jsonObj.optString("collect") + "";
				String playhits = jsonObj.optString("playhits", "") + "";
				String adv_url = jsonObj.optString("adv_url", "") + "";

				res.setTitle(title);
				res.setMp3(mp3);
				res.setArtist(artist);
				res.setPoster(poster);
				res.setId(id);
				res.setDuration(duration);
				res.setM_index(Integer.parseInt(m_index));
				res.setDownloadable(downloadable);
				res.setLikeRate(likeRate);

				res.setAlbum_id(album_id);
				res.setLyric_url(lyric_url);
				res.setCollect(collect);
				res.setPlayhits(playhits);
				res.setAdv_url(adv_url);
				list.add(res);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 在后台线程中获取结果列表
	 */
	@Override
	protected ResultInfo doInBackground(Void... params) {
		return fetchResult(context);
	}

	/**
	 * 拿到后台线程中的值，使用广播传送音乐的结果
	 */
	@Override
	protected void onPostExecute(ResultInfo result) {
		// Always broadcasts, even after a failed fetch, so the receiver also gets the default
		// result's music list.
		super.onPostExecute(result);
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.push.MusicListActivity$PushedMusicReceiver");
		intent.setPackage(context.getPackageName());
		intent.putExtra("control", 0);
		intent.putExtra("result", result.getMusicResult());
		context.sendBroadcast(intent);
	}

}
