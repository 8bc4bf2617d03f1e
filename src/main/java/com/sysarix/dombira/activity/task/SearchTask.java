/*
 * Runs a keyword search against the music site on a background thread and broadcasts the matching
 * songs and singers to two receivers in SearchActivity. search URL-encodes the keyword, fetches
 * the reply through UrlFetchCallable on a one-thread executor and decrypts it with DesCipher. It
 * then reads a JSON array whose elements hold two nested JSON strings, one of songs and one of
 * singers. parseMusic and parseSingers turn these into Resource and SingerBase lists wrapped in a
 * ResultInfo, which onSearchResult sends on. On any failure search returns its last ResultInfo, so
 * the broadcasts are still sent.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResultInfo;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.util.DesCipher;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索异步任务
 */
public class SearchTask extends AsyncTask<Void, Void, ResultInfo>
{
	private Context context;

	private String keyword;
	
	public SearchTask(Context context, String keyword)
	{
		this.context = context;
		this.keyword = keyword;
		
	}

	@Override
	protected ResultInfo doInBackground(Void... params)
	{
		return searchInBackground(params);
	}
	
	public ResultInfo search(Context con){
		ArrayList<Resource> resources = new ArrayList<Resource>();
		ArrayList<SingerBase> singers = new ArrayList<SingerBase>();
		ResultInfo ri = new ResultInfo();
		try{
			// The field itself is overwritten with the encoded form before it is added to the
			// query string; for example, a space becomes +.
			keyword = URLEncoder.encode(keyword, "UTF-8");
			String urlpath = "http://www.musicsite.example/index.php?c=appsousuo&a=index&key="+keyword;
			UrlFetchCallable fetchCallable = new UrlFetchCallable(urlpath);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			ExecutorService threadPool = Executors.newFixedThreadPool(1);
			threadPool.submit(futureTask,"");
		    // shutdown only stops new submissions, so the queued fetch still runs; get below
		    // blocks this background thread until the fetch finishes or throws.
		    threadPool.shutdown();
		    
			String tempResponse = futureTask.get();
			String decodeRes = DesCipher.decryptBase64String("CHANGEME",tempResponse);
			// A null or empty decryption result skips parsing, so ri stays the default instance.
			if(!StringUtils.isEmptyOrNull(decodeRes)){
				JSONArray jArray = new JSONArray(decodeRes);
				int len = jArray.length();
				String musics = "";
				String artists = "";
				// Each pass overwrites musics and artists, so the strings parsed next come from
				// the last element; with an empty array both stay empty and so do both lists.
				for(int i = 0;i < len;i++){
					JSONObject jobj = jArray.getJSONObject(i);
					 musics = "" + jobj.get("anjg");
					 artists = "" + jobj.get("anxejg");
				}
				if(!StringUtils.isEmptyOrNull(musics)){
					resources = parseMusic(musics);
				}
				if(!StringUtils.isEmptyOrNull(artists)){
					singers = parseSingers(artists);
				}
				ri = new ResultInfo(singers, resources);
			}
			
		}catch(Exception e){
			// Encoding, fetch, interruption, decryption and JSON errors all end up here, and so
			// does a NumberFormatException from parseMusic, which leaves ri as the default
			// instance.
			e.printStackTrace();
		}
		
		return ri;
	}
	
	private ArrayList<SingerBase> parseSingers(String singers){
		ArrayList<SingerBase> sbs = new ArrayList<SingerBase>();
		try{
			JSONArray jArray = new JSONArray(singers);
			int len = jArray.length();
			for(int i = 0;i < len;i++){
				SingerBase sb = new SingerBase();
				JSONObject jobj = jArray.getJSONObject(i);
				// get throws on a missing anxeid, anxeate or anxeimg and ends the loop; singers
				// added before that element are still returned.
				String id = "" + jobj.get("anxeid");
				String name = "" + jobj.get("anxeate");
				String img = "" + jobj.get("anxeimg");
				sb.setId(id);
				sb.setAnxeate(name);
				sb.setAnxeimg(img);
				sbs.add(sb);
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return sbs;
	}
	
	private ArrayList<Resource> parseMusic(String json){
		ArrayList<Resource> musics = new ArrayList<Resource>();
		try{
			JSONArray jsonArray = new JSONArray(json);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++){
				Resource resource = new Resource();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// title, mp3, artist, poster, id and downloadable are read with get, so if one is
				// missing the loop ends and the songs already added are kept.
				String title = "" + jsonObj.get("title");
				String mp3 = "" + jsonObj.get("mp3");
				String artist = "" + jsonObj.get("artist");
				String poster = "" + jsonObj.get("poster");
				String id = "" + jsonObj.get("id");
				String duration = jsonObj.optString("duration") + "";
				String m_index = jsonObj.optString("m_index") + "";
				// optString gives an empty string for a missing m_index, which is turned into 0
				// for parseInt; a non-numeric value still throws NumberFormatException, which this
				// catch does not handle, so it reaches the catch in search.
				if(StringUtils.isEmptyOrNull(m_index)){
					m_index = "0";
				}
				String downloadable = "" + jsonObj.get("downloadable");
				// dianzannum defaults to 0 when absent, and playhits and adv_url default to an
				// empty string.
				String likeRate = jsonObj.optString("dianzannum","0") + "";
				String album_id = jsonObj.optString("album_id") + "";
				String lyric_url = jsonObj.optString("lyric_url") + "";
				String collect = jsonObj.optString("collect") + "";
				String playhits = jsonObj.optString("playhits","");
				String adv_url = jsonObj.optString("adv_url","");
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
				musics.add(resource);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return musics;
	}
	
	protected ResultInfo searchInBackground(Void... params)
	{
		return search(context);
	}

	@Override
	protected void onPostExecute(ResultInfo result)
	{
		onSearchResult(result);
	}

	protected void onSearchResult(ResultInfo result)
	{
		super.onPostExecute(result);
		
		// Both broadcasts carry control 0; songs and singers go to separate receiver actions.
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.search.SearchActivity$MusicResultRefreshReceiver");
		intent.putExtra("control", 0);
		intent.putExtra("result", result.getMusicResult());
		context.sendBroadcast(intent);
		
		Intent singerIntent = new Intent();
		singerIntent.setAction("com.sysarix.dombira.activity.search.SearchActivity$SingerResultRefreshReceiver");
		singerIntent.putExtra("control", 0);
		singerIntent.putExtra("result", result.getSingerResult());
		context.sendBroadcast(singerIntent);
		
	}
	
}
