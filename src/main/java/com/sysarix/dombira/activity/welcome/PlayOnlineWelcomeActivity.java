/*
 * Splash screen that fetches an online song list for the "id" extra and hands it to the player.
 * onCreate marks the screen started, shows the welcome image, schedules OnlineLaunchMain after
 * 2000 ms and submits OnlineUrlTask on a single thread. requestSongList fetches the data, runs it
 * through DesCipher, parses the JSON array into Resource objects, and stores the result in
 * playList under the activity's lock. Whichever of requestSongList and onDestroy finds both
 * conditions true plays the list: the screen gone (isStarted false) and a non-empty list present.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.util.DesCipher;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;
import com.sysarix.dombira.widget.DombiraTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayOnlineWelcomeActivity extends CommonActivity {
	// Media player
	private List playList;
	// Image alpha
	int imageAlpha = 0x9B;
	//Welcome context
	Context activityContext;
	//Welcome image
	private ImageView welcomeImage;
	//Skip button
	private DombiraTextView skipButton;
	// Whether started (false again once destroyed: a list loaded after that is played at once)
	boolean isStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        activityContext = this;
		Intent intent = getIntent();
		// If the intent has no "id" extra, songId is null and the string concatenation in
		// requestSongList turns it into the text "null".
		final String songId = intent.getStringExtra("id");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		// isStarted is set before the loading task is submitted, so requestSongList can never see
		// it false while the screen is still showing.
		isStarted = true; initViews(); loadOnlineSongs(songId);
	}

	// Load online songs
	private void loadOnlineSongs(String songId){
		// shutdown keeps the submitted task running to completion and then releases the thread.
		ExecutorService service = Executors.newSingleThreadExecutor(); service.submit(new OnlineUrlTask(this, songId));
		service.shutdown();
	}

	// Init views
	private void initViews(){
		welcomeImage = (ImageView) findViewById(R.id.welcome);
		skipButton = (DombiraTextView) findViewById(R.id.skip_btn);
		Glide.with(this).load(R.drawable.welcome).into(welcomeImage);
		new Handler().postDelayed(new OnlineLaunchMain(this), 2000L);
	}

	// Starts playback of the loaded list when leaving
	@Override
	protected void onDestroy() {
		// Send online songs to the service
		synchronized(this){ isStarted = false; if(playList != null && playList.size() > 0) this.playLoadedList(); }
		super.onDestroy();
	}
	
	// Key handling
	@Override public void onBackPressed(){/** Back button blocked **/}

	// Hands the online list to the player and starts the first song
	protected void playLoadedList(){
		// Send online songs to the service
		ResourceList.setMusicList(this.playList, 1, true);
		// To player
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		// Command 6 with index 1 starts the first song (one-based) of list type 1, the type used
		// in the setMusicList call above.
		intent.putExtra("control", 6);
		intent.putExtra("index", 1);
		intent.putExtra("listType", 1);
		this.sendBroadcast(intent);
	}

	// Request song list
	final void requestSongList(String songId){
		// futureTask.get blocks the calling thread until the fetch completes, so this method must
		// run off the main thread.
		try{
			String url = "http://music.example/index.php?c=appmusic&a=mapi&id=" + songId;
			UrlFetchCallable callable = new UrlFetchCallable(url);
			FutureTask futureTask  = new FutureTask<String>(callable);
			ExecutorService service = Executors.newFixedThreadPool(1);
			// The FutureTask is submitted as a plain Runnable. Its own result is read through
			// futureTask.get below, and the Future that submit returns is discarded.
			service.submit(futureTask, "");
			service.shutdown();
			// The fetched body is passed through DesCipher with a fixed key; the plain text that
			// comes back must be a JSON array for parsing to succeed.
			final String result = DesCipher.decryptBase64String("CHANGEME", (String) futureTask.get());
			// An empty, null or timeout-marked result skips parsing. playList then stays null, and
			// onDestroy plays nothing.
			if(!StringUtils.isEmptyOrNullOrTimeout(result)){
				List list = parseResources(new JSONArray(result));
				// The lock pairs with onDestroy. If onDestroy already ran, isStarted is false and
				// the list is played here. Otherwise it is stored and onDestroy plays it later.
				// Either way it is played only once.
				synchronized(this){ playList = list; if(!isStarted && list.size() > 0) playLoadedList(); }
			}
		}catch(Exception e){
			// Network, cipher, JSON and number errors all end here: they are printed and no list
			// is stored.
			e.printStackTrace();
		}
	}

	// Build resources
	private ArrayList parseResources(JSONArray data){
		// List
		ArrayList result = new ArrayList(); try{
			// Parse JSON
			final int length = data.length();
			// get throws for the required keys (title, mp3, artist, poster, id, downloadable).
			// optString falls back to the empty string, or to the given default.
			for(int i = 0; i < length; i++){
				Resource resource = new Resource();
				JSONObject item = data.getJSONObject(i);
				// Appending "" converts any JSON value to text, so a JSON null becomes the string
				// "null" rather than Java null.
				final String title = item.get("title") + "";
				final String mp3 = item.get("mp3") + "";
				final String artist = item.get("artist") + "";
				final String poster = item.get("poster") + "";
				final String id = item.get("id") + "";
				final String duration = item.optString("duration") + "";
				String m_index = item.optString("m_index") + "";
				// Only an empty or null m_index becomes "0". A non-numeric value makes parseInt
				// throw NumberFormatException, which this method's catch does not handle. That
				// exception propagates to requestSongList, and the whole list is dropped.
				if(StringUtils.isEmptyOrNull(m_index)) m_index = "0";
				final String downloadable = item.get("downloadable") + "";
				// A missing "dianzannum" key gives the default "0" for likeRate.
				final String likeRate = item.optString("dianzannum", "0") + "";
				final String album_id = item.optString("album_id") + "";
				final String lyric_url = item.optString("lyric_url") + "";
				final String collect = item.optString("collect") + "";
				final String playhits = item.optString("playhits", "") + "";
				final String adv_url = item.optString("adv_url", "") + "";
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
				result.add(resource);
			}
		}catch(JSONException e){
			e.printStackTrace();
		} return result;
	}
}
