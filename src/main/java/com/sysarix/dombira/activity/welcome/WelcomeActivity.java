/*
 * Startup splash screen. It quits at once if the player state is not 0, and on a first run it
 * hands off to GuideActivity. Otherwise it clears the cache in the background, shows the welcome
 * image at partial alpha, and starts ProgressLoop along with the welcome player service. It then
 * schedules DelayedMainLauncher after 5000 ms. PlayInfoReceiver reacts to the welcome player's
 * broadcasts: it reveals the skip button, or moves on to MainActivity when told to. goToMain and
 * onDestroy both stop the welcome player service.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.main.MainActivity;
import com.sysarix.dombira.guide.GuideActivity;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.service.WelcomePlayerService;
import com.sysarix.dombira.widget.DombiraTextView;
import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelcomeActivity extends CommonActivity {

	//Alpha value
	int imageAlpha = 0x9B;

	//Welcom
	ImageView welcomeImage;

	//Skip button
	DombiraTextView skipButton;

	//Handle
	Handler handler = new Handler();

	// Whether fading in
	boolean isFadingIn = false;

	// Whether the player is active
	boolean isPlayerActive = false;

	//Welcom
	Context activityContext;

	//PlayInfo
	PlayInfoReceiver playInfoReceiver;

	//isFirstRu
	private boolean isFirstRun = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		// Any state other than 0 closes the screen before any layout is set, so none of the later
		// fields are initialized on this path.
		if(PlayerService.state != 0){
			this.finish();
		}else{
			// The flag defaults to true, so a fresh install always goes to the guide; nothing in
			// this class writes it back.
			isFirstRun = this.getSharedPreferences("Dombira3.0", Context.MODE_PRIVATE)
			.getBoolean("isFirstRun", true);
			if (isFirstRun) {
				Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			}else {
				final ExecutorService exec = Executors.newSingleThreadExecutor();
				// Clear cache
				exec.execute(new WelcomeCacheClearer(WelcomeActivity.this));
				exec.shutdown();
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.welcome);
				// isFadingIn is set before initViews starts ProgressLoop and is cleared by
				// raiseImageAlpha once the alpha reaches 255.
				isFadingIn = true;
				initViews();
				startWelcomePlayer();
				registerPlayInfoReceiver();
			}
		}
	}
	// Register
	private void registerPlayInfoReceiver(){
		playInfoReceiver = new PlayInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysarix.dombira.activity.welcome.WelcomeActivity.PlayInfoReceiver");
		try {this.registerReceiver(playInfoReceiver, filter);}
		catch (Exception e) {}
	}

	//Welcom
	private void initViews(){
		welcomeImage = (ImageView) findViewById(R.id.welcome);
		skipButton = (DombiraTextView) findViewById(R.id.skip_btn);
		skipButton.setOnClickListener(new SkipClickListener(WelcomeActivity.this));
		Glide.with(this).load(R.drawable.welcome).into(welcomeImage);
		// The image starts at alpha 155 (0x9B) out of 255.
		welcomeImage.setAlpha(imageAlpha);
		// Start progress loop
		final ExecutorService exec = Executors.newSingleThreadExecutor();
		exec.execute(new ProgressLoop(WelcomeActivity.this));
		exec.shutdown();
		// The field is replaced after ProgressLoop starts, so raiseImageAlpha sends to whichever
		// handler the field holds at that moment. The delayed launcher is posted on the
		// AlphaHandler, which onDestroy clears, so leaving within 5 s cancels it.
		handler = new AlphaHandler(this);
		handler.postDelayed(new DelayedMainLauncher(WelcomeActivity.this), 5000L);
	}

	// During fade-in
	public void raiseImageAlpha(){
		// Alpha climbs by 5 per call: 155, 160, and so on, reaching 255 after 20 calls. The 21st
		// call pins it at 255 and ends the fade. A message is sent on every call, including the
		// last.
		if (imageAlpha < 0xFF) {
			imageAlpha += 5 ;
		} else {
			imageAlpha = 0xFF;
			isFadingIn = false;
		}
		handler.sendMessage(handler.obtainMessage());
	}

	// On Destroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Intent intent = new Intent();
			// Control 30 goes to the welcome player's receiver action before the service itself is
			// stopped below.
			intent.setAction("com.sysarix.dombira.service.WelcomePlayerService$MusicServiceReceiver");
			intent.putExtra("control", 30);
			this.sendBroadcast(intent);
			// These steps run in order inside one try. An exception at any step skips the
			// remaining ones without any report.
			playInfoReceiver.clearAbortBroadcast();
			this.unregisterReceiver(playInfoReceiver);
			// Remove callbacks
			handler.removeCallbacksAndMessages(null);
			// Stop welcome player
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this.activityContext, WelcomePlayerService.class);
			this.stopService(serviceIntent);
		}
		catch (Exception e) {}
	}

	// Key handling
	@Override public void onBackPressed(){/** Back button blocked **/}

	// Start welcome player
	private void startWelcomePlayer(){
		final Intent intent = new Intent();
		intent.setClass(activityContext, WelcomePlayerService.class);
		startService(intent);
	}

	// Launch main page
	public void goToMain(){
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(activityContext, WelcomePlayerService.class);
		stopService(serviceIntent);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent); this.finish();
	}

	/**
	 * Control 0 marks the player active and shows the skip button. Control 1 marks it inactive and
	 * moves to the main screen. Control 2 only marks it inactive, and any other value is ignored.
	 */
	public static class PlayInfoReceiver extends BroadcastReceiver {
		final WelcomeActivity activity;

		public PlayInfoReceiver(WelcomeActivity activity){
			this.activity = activity;
		}

		// Handler for play info
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getIntExtra("control", -1)) {
			case 0:
				activity.isPlayerActive = true;
				activity.skipButton.setVisibility(View.VISIBLE);
				break;
			case 1:
				activity.isPlayerActive = false;
				activity.goToMain();
				break;
			case 2:
				activity.isPlayerActive = false;
				break;
			default:
				break;
			}
		}
	}
}
