/*
 * Splash screen that loads local songs on a single background thread through IntentFileLoader and
 * schedules LocalLaunchMain two seconds after the views are set. playList and isStarted are shared
 * between that loader and onDestroy. onDestroy, under the activity's own lock, clears isStarted
 * and hands the list to the player if it is already loaded and not empty. The back key is blocked,
 * so the screen ends only through its own launch.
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
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.widget.DombiraTextView;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayLocalWelcomeActivity extends CommonActivity {
	// Media player
	List playList;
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
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		// isStarted becomes true before the loader is submitted, so it already holds true whenever
		// the loader can first read it.
		isStarted = true; initViews(); loadLocalSongs();
	}

	// Load local songs
	private void loadLocalSongs(){
		// shutdown lets the submitted loader finish and then lets the thread end; no further tasks
		// can be queued.
		ExecutorService service = Executors.newSingleThreadExecutor(); service.submit(new IntentFileLoader(this));
		service.shutdown();
	}

	// Init views
	private void initViews(){
		welcomeImage = (ImageView) findViewById(R.id.welcome);
		skipButton = (DombiraTextView) findViewById(R.id.skip_btn);
		Glide.with(this).load(R.drawable.welcome).into(welcomeImage);
		// The 2000 ms delay is posted on a Handler bound to the main thread, so LocalLaunchMain
		// runs there.
		new Handler().postDelayed(new LocalLaunchMain(this), 2000L);
	}

	// Starts playback of the loaded list when leaving
	@Override
	protected void onDestroy() {
		// Send local songs to the service
		synchronized(this){ isStarted = false; if(playList != null && playList.size() > 0) this.playLoadedList(); }
		// The hand-off above runs before super.onDestroy. playLoadedList only sets the shared list
		// and broadcasts, so it touches no views.
		super.onDestroy();
	}
	
	// Key handling
	@Override public void onBackPressed(){/** Back button blocked **/}

	// Hands the local list to the player and starts the first song
	protected void playLoadedList(){
		// Send local songs to the service
		ResourceList.setMusicList(this.playList, 0, true);
		// To player
		Intent intent = new Intent();
		// Command 6 with index 1 asks the player for the first song (one-based) of list type 0,
		// the same type passed to setMusicList just above.
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", 6);
		intent.putExtra("index", 1);
		intent.putExtra("listType", 0);
		this.sendBroadcast(intent);
	}
}
