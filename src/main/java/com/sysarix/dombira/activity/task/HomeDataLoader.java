/*
 * Refreshes the home screen's content in the background. When the network is reachable, it fetches
 * a cover, banners, song lists, singers, radios and playlists from a remote service one after
 * another, and it reports local track counts. Each network step runs one fetch on its own
 * single-thread executor and blocks on the result, so the steps run strictly in call order on the
 * AsyncTask worker thread. Short lists go to the main screen as broadcasts tagged with an integer
 * control code. Banners, playlists and full lists are written to local tables through DAOs that
 * replace a table's whole contents. Each network step catches its own exceptions, so one failing
 * step does not stop the later ones.
 */
package com.sysarix.dombira.activity.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.data.RadioBase;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.dao.impl.BannerItemDaoImpl;
import com.sysarix.dombira.data.dao.impl.LisDaoImpl;
import com.sysarix.dombira.data.dao.impl.RadioAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceNewAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceRecommandAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.SingerAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ToptenHisDaoImpl;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.DesCipher;
import com.sysarix.dombira.util.NetworkUtil;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no input and produces no result. All output leaves as broadcasts and database writes, so
 * onPostExecute always receives null.
 */
public class HomeDataLoader extends AsyncTask<Void, Integer, Void>
{	
	/**
	 * Used for the network check, every DAO and every broadcast, so it must stay valid until the
	 * task finishes.
	 */
	private Context context;
	/**
	 * Folder passed to the local track search; the number of matches is reported under control 4.
	 */
	private String musicPath = "/dombira/music/";
	public HomeDataLoader(Context _context)
	{
		this.context = _context;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(Void... params) 
	{	
		// Runs on the worker thread. The real work sits in the protected loadAllData, so a
		// subclass can replace it without touching the AsyncTask plumbing.
		return loadAllData(params);
	}
	@Override
	protected void onPostExecute(Void result) 
	{
		finishLoad(result);
	}
	protected Void loadAllData(Void... params)
	{
		// Checked once, up front. If the network drops later, each step fails on its own inside
		// its catch, and earlier results stay in place.
		boolean isNetworkOK = NetworkUtil.isNetworkAvailable(context);
		if(isNetworkOK)
		{
			// Each step blocks, so the broadcast home lists reach the screen in this order. The
			// four full-list downloads at the end only write to storage and broadcast nothing.
			loadCover();
			loadBanners();
			reportLocalSongs();
			reportLocalAlbums();
			loadRecommendSongs();
			loadNewSongs();
			loadSingers();
			loadRadios();
			loadHitList();
			loadLastLists();
			loadNewAllSongs();
			loadRecommendAllSongs();
			loadAllSingers();
			loadAllRadios();
		}
		else
		{
			// Without a network nothing is fetched or counted, not even the local tracks; the
			// receiver only gets control 11.
			sendControl(11);
		}
		return null;
	}
	private void loadCover()
	{
		try 
		{
			// Each fetch gets its own single-thread executor. Calling shutdown right after submit
			// still lets the queued task run, and the pool's thread ends once that task finishes.
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appinfo&a=pengmian");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			// FutureTask is itself a Runnable, so the response is read from future below. The
			// Future that submit returns only carries the dummy empty-string value.
			executor.submit(future, "");
			executor.shutdown();
			
			// Blocks the worker thread until the fetch ends. If the fetch throws, the
			// ExecutionException lands in the catch below, and no cover broadcast is sent.
			String result = future.get();
			// An empty, null or timed-out response is still broadcast as an empty COVER string. So
			// control 13 always arrives unless an exception occurs.
			if(StringUtils.isEmptyOrNullOrTimeout(result))
				result = "";
			
			Intent in = new Intent();
			in.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
			in.putExtra("control", 13);
			in.putExtra("COVER", result);	        	        
			context.sendBroadcast(in);
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
	}
	private void loadBanners()
	{
		//banner
		List<ContentValues> banners = new ArrayList<ContentValues>();
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appinfo&a=banner");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);	        	        
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String result = future.get();
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				return;
			}
			
			// Banners come as a plain JSON array and are parsed without the decryption step the
			// song lists use.
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				// get throws when a key is missing, so id, title, mc and linkurl are required.
				// Appending an empty string turns numbers into text and turns a JSON null into the
				// text null.
				String id = mjo.get("id")+ "";
				String title = mjo.get("title")+ "";		
				String mc = mjo.get("mc")+ "";	
				String pageUrl = mjo.get("linkurl")+ "";
				// tupian and type are optional and are stored as null when absent.
				String imgUrl = mjo.optString("tupian", null);
				String type = mjo.optString("type", null);				
				
				ContentValues value = new ContentValues();
				value.put("id", id);
				value.put("title", title);
				value.put("mc", mc);
				value.put("pageUrl", pageUrl);
				value.put("imgUrl",imgUrl);
				value.put("type",type);
				banners.add(value);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		// Only a non-empty list replaces the stored banners, so an empty response keeps the old
		// ones. Rows parsed before an exception are still stored, then control 2 is broadcast
		// without data.
		if(banners.size() > 0)
		{
			BannerItemDaoImpl bannerDao = new BannerItemDaoImpl(context);
			bannerDao.clearAndAddAll(banners);
			
			Intent in = new Intent();
			in.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
			in.putExtra("control", 2);        	        	        
			context.sendBroadcast(in);
		}
	}
	private void reportLocalSongs()
	{
		ArrayList<Resource> resources = new ArrayList<Resource>();
		// The cast needs the loader to return an ArrayList; any other List type throws
		// ClassCastException here, outside any catch.
		resources = (ArrayList<Resource>) AudioLoader.loadAllTracks(context);
		// Only the size is broadcast, under control 3 as the extra sum.
		sendCount(3, resources.size());
	}
	private void reportLocalAlbums()
	{
		ArrayList<Resource> resources = new ArrayList<Resource>();
		resources = (ArrayList<Resource>) AudioLoader.searchTracksByPath(context, musicPath);
		sendCount(4, resources.size());
	}
	private void loadNewSongs()
	{
		ArrayList<Resource> resources = new ArrayList<Resource>();
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=indexnew");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String sourceV = future.get();
			// Song lists arrive as Base64 text and are decrypted with DesCipher first, so the
			// emptiness check below applies to the decrypted text.
			String content = DesCipher.decryptBase64String("YOUR_KEY", sourceV);			
			// Empty decrypted text sends control 11 and returns without any list broadcast. An
			// exception instead falls through and broadcasts an empty list under control 0.
			if(StringUtils.isEmptyOrNullOrTimeout(content))
			{
				sendControl(11);
				return;
			}	        	        
			
			JSONArray jsonArray = new JSONArray(content);
			// parseResources stops at the first malformed entry and returns the entries it parsed
			// before it.
			resources = parseResources(jsonArray);
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		sendSongList(0, resources);
	}
	private void loadRecommendSongs()
	{
		ArrayList<Resource> resources = new ArrayList<Resource>();
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=indexmusictj");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String sourceV = future.get();
			String content = DesCipher.decryptBase64String("YOUR_KEY", sourceV);			
			if(StringUtils.isEmptyOrNullOrTimeout(content))
			{
				sendControl(11);
				return;
			}	        	        
			
			JSONArray jsonArray = new JSONArray(content);
			resources = parseResources(jsonArray);
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		// Same flow as loadNewSongs; only the endpoint and control code 1 differ.
		sendSongList(1, resources);
	}
	private void loadSingers()
	{
		ArrayList<SingerBase> singers = new ArrayList<SingerBase>();
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=indexanxetj");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String result = future.get();		
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				sendControl(11);
				return;
			}
			
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				// Singer entries must carry anxeid, anxeate and anxeimg, since get throws on a
				// missing key.
				String id = mjo.get("anxeid")+ "";
				String title = mjo.get("anxeate")+ "";			
				String img = mjo.get("anxeimg")+ "";
				
				SingerBase singer = new SingerBase();
				singer.setId(id);
				singer.setAnxeate(title);
				singer.setAnxeimg(img);
				singers.add(singer);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		// Sent under control 5. After an exception, the singers parsed so far are still sent.
		sendSingerList(5, singers);
	}
	private void loadRadios()
	{
		ArrayList<RadioBase> fms = new ArrayList<RadioBase>();	        	
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=indexfm");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String result = future.get();		
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				sendControl(11);
				return;
			}
			
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				// Radio entries must carry sysid, title and sysimg.
				String id = mjo.get("sysid")+ "";
				String title = mjo.get("title")+ "";			
				String img = mjo.get("sysimg")+ "";
				
				RadioBase fm = new RadioBase();
				fm.setId(id);
				fm.setTitle(title);
				fm.setSysimg(img);
				fms.add(fm);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		// Sent under control 6, including a partial list after an exception.
		sendRadioList(6, fms);
	}
	private void loadHitList()
	{
		ArrayList<Resource> resources = new ArrayList<Resource>();
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=musichitlis");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String sourceV = future.get();
			String content = DesCipher.decryptBase64String("YOUR_KEY", sourceV);			
			if(StringUtils.isEmptyOrNullOrTimeout(content))
			{
				sendControl(11);
				return;
			}	        	        
			
			JSONArray jsonArray = new JSONArray(content);
			resources = parseResources(jsonArray);
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		// The hit list reuses the song flow under control 8.
		sendSongList(8, resources);
	}
	private void loadLastLists()
	{
		//lastlist
		List<ContentValues> toptenHis = new ArrayList<ContentValues>();
		List<ContentValues> lisStreams = new ArrayList<ContentValues>();
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=musiclastlist");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String result = future.get();
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				sendControl(11);
				return;
			}
			// Both child-array keys are renamed in the raw text, so one getJSONArray call on lis
			// reads either one; for example, "lis2":[...] becomes "lis":[...]. The replace runs
			// over the whole string, so any value text containing lis1 or lis2 changes too.
			result = result.replace("lis1", "lis");
			result = result.replace("lis2", "lis");
			
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				String id = mjo.get("id")+ "";
				String listtitle = mjo.get("listtitle")+ "";		
				String listpic = mjo.get("listpic")+ "";	
				
				// lis is required: an entry without it throws, and the catch then empties the
				// parent list, so nothing is stored.
				JSONArray lisArray = mjo.getJSONArray("lis");
				int lisSum = lisArray.length();
				for (int counter=0; counter<lisSum; counter++)
				{
					JSONObject mlo = lisArray.getJSONObject(counter);
					String id_1 = mlo.get("id")+ "";
					String title = mlo.get("title")+ "";
					
					ContentValues cvv = new ContentValues();
					cvv.put("id", id_1);
					cvv.put("title", title);
					// his_id ties each child row to the id of the list it came from.
					cvv.put("his_id", id);
					lisStreams.add(cvv);
				}
				
				ContentValues value = new ContentValues();
				value.put("id", id);
				value.put("listtitle", listtitle);
				value.put("listpic", listpic);
				toptenHis.add(value);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
			// a set of lists cut short by the failure must not replace the stored one
			toptenHis.clear();
		}
		// Child rows are written before the parent rows, and both tables are fully replaced. Only
		// control 9 is broadcast; the lists themselves travel through the tables, not through the
		// intent.
		if(toptenHis.size() > 0)
		{
			LisDaoImpl lisDao = new LisDaoImpl(context);
			lisDao.clearAndAddAll(lisStreams);
			
			ToptenHisDaoImpl toptenHisDao = new ToptenHisDaoImpl(context);
			toptenHisDao.clearAndAddAll(toptenHis);
			
			sendControl(9);
		}
	}
	private void loadNewAllSongs()
	{
		List<ContentValues> songs = new ArrayList<ContentValues>();	        	
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=indexnewall");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String sourceV = future.get();
			String result = DesCipher.decryptBase64String("YOUR_KEY", sourceV);			
			// Unlike loadNewSongs, empty decrypted text returns silently, and the rows go to a
			// table instead of a broadcast.
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				return;
			}	        	        
			
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				String title = mjo.get("title")+ "";
				String mp3 = mjo.get("mp3")+ "";
				String artist = mjo.get("artist")+ "";
				String poster = mjo.get("poster")+ "";
				String id = mjo.get("id")+ "";
				// optString without a default gives an empty string for a missing key. m_index
				// stays text here, unlike in parseResources, which turns an empty value into 0.
				String duration = mjo.optString("duration") + "";
				String m_index = mjo.optString("m_index") + "";				
				String downloadable = mjo.get("downloadable")+ "";
				// dianzannum is stored under the column likeRate and defaults to 0 when absent.
				String likeRate = mjo.optString("dianzannum", "0") + "";
				String album_id = mjo.optString("album_id")+ "";
				String lyric_url = mjo.optString("lyric_url") + "";
				String collect = mjo.optString("collect") + "";
				String playhits = mjo.optString("playhits", "");
				String adv_url = mjo.optString("adv_url", "");
				
				ContentValues value = new ContentValues();
				value.put("title", title);
				value.put("mp3", mp3);
				value.put("artist", artist);
				value.put("poster", poster);
				value.put("id", id);
				value.put("duration", duration);
				value.put("m_index", m_index);
				value.put("downloadable", downloadable);
				value.put("likeRate", likeRate);
				value.put("album_id", album_id);
				value.put("lyric_url", lyric_url);
				value.put("collect", collect);
				value.put("playhits", playhits);
				value.put("adv_url", adv_url);
				
				songs.add(value);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		// Only a non-empty list replaces the table; rows parsed before an exception are stored
		// too.
		if(songs.size() > 0)
		{
			ResourceNewAllDaoImpl newAllDao = new ResourceNewAllDaoImpl(context);
			newAllDao.clearAndAddAll(songs);
		}
	}
	private void loadRecommendAllSongs()
	{
		List<ContentValues> songs = new ArrayList<ContentValues>();	        	
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=indexmusictjall");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String sourceV = future.get();
			String result = DesCipher.decryptBase64String("YOUR_KEY", sourceV);			
			// Mirrors loadNewAllSongs, with its own endpoint and its own table.
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				return;
			}	        	        
			
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				String title = mjo.get("title")+ "";
				String mp3 = mjo.get("mp3")+ "";
				String artist = mjo.get("artist")+ "";
				String poster = mjo.get("poster")+ "";
				String id = mjo.get("id")+ "";
				String duration = mjo.optString("duration") + "";
				String m_index = mjo.optString("m_index") + "";				
				String downloadable = mjo.get("downloadable")+ "";
				String likeRate = mjo.optString("dianzannum", "0") + "";
				String album_id = mjo.optString("album_id")+ "";
				String lyric_url = mjo.optString("lyric_url") + "";
				String collect = mjo.optString("collect") + "";
				String playhits = mjo.optString("playhits", "");
				String adv_url = mjo.optString("adv_url", "");
				
				ContentValues value = new ContentValues();
				value.put("title", title);
				value.put("mp3", mp3);
				value.put("artist", artist);
				value.put("poster", poster);
				value.put("id", id);
				value.put("duration", duration);
				value.put("m_index", m_index);
				value.put("downloadable", downloadable);
				value.put("likeRate", likeRate);
				value.put("album_id", album_id);
				value.put("lyric_url", lyric_url);
				value.put("collect", collect);
				value.put("playhits", playhits);
				value.put("adv_url", adv_url);
				
				songs.add(value);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		if(songs.size() > 0)
		{
			ResourceRecommandAllDaoImpl recommendAllDao = new ResourceRecommandAllDaoImpl(context);
			recommendAllDao.clearAndAddAll(songs);
		}
	}
	private void loadAllSingers()
	{
		List<ContentValues> singers = new ArrayList<ContentValues>();	        	
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=anxeall");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String result = future.get();		
			// An empty response returns silently and leaves the stored singers untouched.
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				return;
			}
			
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				String id = mjo.get("anxeid")+ "";
				String title = mjo.get("anxeate")+ "";			
				String img = mjo.get("anxeimg")+ "";
				
				ContentValues singer = new ContentValues();
				singer.put("id", id);
				singer.put("anxeate", title);
				singer.put("anxeimg", img);
				singers.add(singer);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		if(singers.size() > 0)
		{
			SingerAllDaoImpl singerAllDaoImpl = new SingerAllDaoImpl(context);
			singerAllDaoImpl.clearAndAddAll(singers);
		}
	}
	private void loadAllRadios()
	{
		List<ContentValues> radios = new ArrayList<ContentValues>();	        	
		try 
		{
			UrlFetchCallable fetchCallable = new UrlFetchCallable("http://music.example/index.php?c=appmusic&a=indexfmall");
			FutureTask<String> future = new FutureTask<String>(fetchCallable);
			ExecutorService executor = Executors.newFixedThreadPool(1);
			executor.submit(future, "");
			executor.shutdown();
			
			String result = future.get();		
			// An empty response returns silently and leaves the stored radios untouched.
			if(StringUtils.isEmptyOrNullOrTimeout(result))
			{
				return;
			}
			JSONArray jsonArray = new JSONArray(result);
			int numOfStreams = jsonArray.length();
			for (int index=0; index<numOfStreams; index++) 
			{
				JSONObject mjo = jsonArray.getJSONObject(index);
				String id = mjo.get("sysid")+ "";
				String title = mjo.get("title")+ "";			
				String img = mjo.get("sysimg")+ "";
				
				ContentValues fm = new ContentValues();
				fm.put("id", id);
				fm.put("title", title);
				fm.put("sysimg", img);				
				radios.add(fm);
			}
		}
		catch (Exception e) 
		{		
			e.printStackTrace();
		}
		if(radios.size() > 0)
		{
			RadioAllDaoImpl radioAllDaoImpl = new RadioAllDaoImpl(context);
			radioAllDaoImpl.clearAndAddAll(radios);
		}
	}
	/**
	 * Every broadcast helper uses the same action and an int control extra that the receiver
	 * branches on. This one adds the count as sum.
	 */
	protected void sendCount(int control, int sum)
    {
        Intent in = new Intent();
        in.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
        in.putExtra("control", control);
        in.putExtra("sum", sum);
        context.sendBroadcast(in);
    }
	protected void sendSongList(int control, ArrayList<Resource> result)
    {
        Intent in = new Intent();
        in.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
        in.putExtra("control", control);
        // The ArrayList goes through the Serializable overload of putExtra, and its elements are
        // written along with it.
        in.putExtra("result", result);
        context.sendBroadcast(in);
    }
	protected void sendRadioList(int control, ArrayList<RadioBase> result)
    {
        Intent in = new Intent();
        in.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
        in.putExtra("control", control);
        in.putExtra("result", result);
        context.sendBroadcast(in);
    }
	protected void sendSingerList(int control, ArrayList<SingerBase> result)
    {
        Intent in = new Intent();
        in.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
        in.putExtra("control", control);
        in.putExtra("result", result);
        context.sendBroadcast(in);
    }
	protected void sendControl(int control)
    {
        Intent in = new Intent();
        in.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
        in.putExtra("control", control);
        context.sendBroadcast(in);
    }
	/**
	 * A missing title, mp3, artist, poster, id or downloadable throws JSONException, which is
	 * caught here, so the list keeps only the entries before the bad one. For example, five
	 * entries where the third lacks mp3 yield two.
	 */
	private ArrayList<Resource> parseResources(JSONArray jsonArray)
	{
		ArrayList<Resource> resources = new ArrayList<Resource>();
		try 
		{
			int len = jsonArray.length();
			for (int index=0; index<len; index++) 
			{
				Resource rs = new Resource();
				JSONObject mjo = jsonArray.getJSONObject(index);
				String title = mjo.get("title")+ "";
				String mp3 = mjo.get("mp3")+ "";
				String artist = mjo.get("artist")+ "";
				String poster = mjo.get("poster")+ "";
				String id = mjo.get("id")+ "";
				String duration = mjo.optString("duration") + "";
				String m_index = mjo.optString("m_index") + "";
				// An absent m_index gives an empty string, which becomes 0 so that parseInt below
				// succeeds.
				if(StringUtils.isEmptyOrNull(m_index))
					m_index = "0";
				String downloadable = mjo.get("downloadable")+ "";
				String likeRate = mjo.optString("dianzannum", "0") + "";
				String album_id = mjo.optString("album_id")+ "";
				String lyric_url = mjo.optString("lyric_url") + "";
				String collect = mjo.optString("collect") + "";
				String playhits = mjo.optString("playhits", "");
				String adv_url = mjo.optString("adv_url", "");
				
				rs.setTitle(title);
				rs.setMp3(mp3);
				rs.setArtist(artist);
				rs.setPoster(poster);
				rs.setId(id);
				rs.setDuration(duration);
				// A non-numeric m_index throws NumberFormatException, which this method does not
				// catch. The caller's catch then runs and keeps its own empty list, so "7" gives 7
				// but "x" loses the whole list.
				rs.setM_index(Integer.parseInt(m_index));
				rs.setDownloadable(downloadable);
				rs.setLikeRate(likeRate);
				rs.setAlbum_id(album_id);
				rs.setLyric_url(lyric_url);
				rs.setCollect(collect);
				rs.setPlayhits(playhits);
				rs.setAdv_url(adv_url);
				
				resources.add(rs);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return resources;
	}
	/**
	 * Called from onPostExecute on the main thread; it only passes the null result on to
	 * AsyncTask's own onPostExecute.
	 */
	protected void finishLoad(Void result)
	{
		super.onPostExecute(result);
	}
}
