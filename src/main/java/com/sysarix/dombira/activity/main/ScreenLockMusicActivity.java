/*
 * Lock-screen music controller shown above the keyguard. It reads the playing index from
 * PlayerService and the list from ResourceList, shows the song, cover and love state, and turns
 * taps into broadcasts or control commands run on background threads. MusicReceiver gets transport
 * broadcasts, including the ones this screen sends itself. For each one it updates position, posts
 * the song to songHandler and restarts progress tracking for that index. Runnables and handlers
 * built with a reference to this activity carry work between background threads and the UI thread,
 * and onDestroy unregisters the receivers and clears handler queues.
 */
package com.sysarix.dombira.activity.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.data.CoverList;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.ResourceLoved;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.util.NetworkUtil;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.UserLoginHelper;
import com.sysarix.dombira.util.http.HttpRequester;
import com.sysarix.dombira.widget.SildingFinishLayout;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
@TargetApi(19)
public class ScreenLockMusicActivity extends CommonActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private ImageView prevButton;
	private ImageView nextButton;
	ImageView playButton;
	ImageView loveButton;
	ImageView lockButton;
	private ImageView playStateButton;
	SeekBar progressBar;
	TextView durationText;
	ImageView albumImage;
	TextView lyricText;
	TextView titleText;
	TextView singerText;

	/**
	 * Read once in onCreate for CurrentResource.LISTTYPE; MusicReceiver indexes it with position
	 * and wraps next and previous around its size.
	 */
	List musicList;
	/**
	 * Index of the shown song, first taken from PlayerService.index in initViews and later reset
	 * from it by MusicReceiver before each step.
	 */
	int position;
	Picasso picasso;
	long lastTime = 0;
	boolean active = true;
	SildingFinishLayout slidingLayout;
	/**
	 * Chosen by PlayerService.repeat: index 0 when false, index 1 when true, in both initViews and
	 * togglePlayMode.
	 */
	private int[] playModeIcons = { R.drawable.player_btn_playall,
			R.drawable.player_btn_loopsingle, };
	private MusicReceiver musicReceiver;
	private ScreenLockCallStateReceiver phoneStateReceiver;
	private ScreenLockStateReceiver pauseReceiver;
	private ScreenLockTrackRunnable progressRunnable;
	private Handler progressHandler = new Handler();
	/**
	 * Runs the ScreenLockTrackRunnable instances posted by scheduleProgress; onDestroy removes the
	 * one posted last.
	 */
	private Handler delayHandler = new Handler();
	Handler stopHandler = new Handler();
	Context context;
	private ExecutorService loadExecutor;
	private ExecutorService initExecutor;
	Map extras = new HashMap();
	int playState = 0; // 1 while playing
	ScreenLockCoverRunnable updateRunnable;
	/**
	 * These handlers get a reference to this activity. resourceHandler receives showResource's
	 * what=0 message with the resource in its bundle, and songHandler receives a Resource in
	 * msg.obj from MusicReceiver.
	 */
	Handler resourceHandler = new ScreenLockInfoHandler(this);
	Handler playbackHandler = new ScreenLockPathHandler(this);
	Handler songHandler = new ScreenLockSongHandler(this);
	Handler statusHandler = new ScreenLockProgressHandler(this);

	/**
	 * initViews must come first: it sets position from PlayerService.index and finds the views
	 * that bindListeners wires, and scheduleProgress(position) depends on that position.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 在Activity中增加以下代码，覆盖原先的屏幕锁定界面
		Window window = getWindow();
		// Keep the screen on, show over the keyguard and wake the screen, which lets this activity
		// stand in for the lock screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// This flag only exists from API 19, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 19) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setContentView(R.layout.activity_screenlock);
		context = this;
		picasso = Picasso.with(context);
		initViews();

		loadMusicList();

		registerReceivers();
		bindListeners();

		scheduleProgress(position);

		// Each helper runs on its own single-thread executor; shutdown right after execute lets
		// the queued task run to completion and then frees the thread, without blocking onCreate.
		loadExecutor = Executors.newSingleThreadExecutor();
		loadExecutor.execute(new ScreenLockTickThread(this));

		initExecutor = Executors.newSingleThreadExecutor();
		initExecutor.execute(new CoverRotationThread(this));
		loadExecutor.shutdown();
		initExecutor.shutdown();
	}

	private void loadMusicList() {
		musicList = ResourceList.getMusicList(CurrentResource.LISTTYPE);
	}

	/**
	 * MusicReceiver takes six player actions at priority 800, phoneStateReceiver is registered for
	 * both the call-state and the outgoing-call action, and pauseReceiver takes one custom action.
	 */
	private void registerReceivers() {
		IntentFilter myIntentFilter = new IntentFilter();

		musicReceiver = new MusicReceiver(this);
		myIntentFilter.addAction(AppConstants.seekAction);
		myIntentFilter.addAction(AppConstants.changeAction);
		myIntentFilter.addAction(AppConstants.playAction);
		myIntentFilter.addAction(AppConstants.playNextAction);
		myIntentFilter.addAction(AppConstants.playPreAction);
		myIntentFilter.addAction(AppConstants.hideScreenAction);
		myIntentFilter.setPriority(800);
		phoneStateReceiver = new ScreenLockCallStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				"android.intent.action.PHONE_STATE");
		IntentFilter newinFilter = new IntentFilter(
				"android.intent.action.NEW_OUTGOING_CALL");

		pauseReceiver = new ScreenLockStateReceiver(this);
		IntentFilter pauseFilter = new IntentFilter();
		pauseFilter
				.addAction("com.sysarix.dombira.activity.main.ScreenLockMusicActivity$PlayerPauseReceiver");

		// If any registration throws, the ones after it are skipped without a report; a receiver
		// registered under two filters is removed by a single unregisterReceiver call in
		// onDestroy.
		try {
			registerReceiver(musicReceiver, myIntentFilter);
			registerReceiver(phoneStateReceiver, intentFilter);
			registerReceiver(phoneStateReceiver, newinFilter);
			registerReceiver(pauseReceiver, pauseFilter);
		} catch (Exception ex) {

		}
	}

	/**
	 * Besides finding views, this sets position and the play-mode and play icons from
	 * PlayerService's static flags, starts ScreenLockLoopRunnable and attaches the slide-to-finish
	 * callback.
	 */
	private void initViews() {
		position = PlayerService.index;
		Log.i("---ScreenLockMusicActivity", "initview" + position);
		slidingLayout = (SildingFinishLayout) findViewById(R.id.linear_cover);
		progressBar = (SeekBar) findViewById(R.id.seekBar1);
		durationText = (TextView) findViewById(R.id.text_duration);
		lyricText = (TextView) findViewById(R.id.texting);

		playStateButton = (ImageView) findViewById(R.id.play_state);
		if (PlayerService.repeat) {
			playStateButton.setImageResource(playModeIcons[1]);
		} else {
			playStateButton.setImageResource(playModeIcons[0]);
		}

		prevButton = (ImageView) findViewById(R.id.music_prv);

		playButton = (ImageView) findViewById(R.id.music_play);
		// Shows lock_suspend while playing and lock_play otherwise, the same rule togglePlay and
		// MusicReceiver's play branch follow.
		if (PlayerService.playing) {
			playButton.setImageResource(R.drawable.lock_suspend);
		} else {
			playButton.setImageResource(R.drawable.lock_play);
		}

		loveButton = (ImageView) findViewById(R.id.love);

		nextButton = (ImageView) findViewById(R.id.music_next);
		titleText = (TextView) findViewById(R.id.text_title);
		singerText = (TextView) findViewById(R.id.text_singer);
		albumImage = (ImageView) findViewById(R.id.album_img);
		lockButton = (ImageView)findViewById(R.id.lock_btn);

		ExecutorService initExecutor = Executors.newSingleThreadExecutor(); 
		initExecutor.execute(new ScreenLockLoopRunnable(this));
		initExecutor.shutdown();

		// This replaces the plain Handler from the field initializer, so messages sent by
		// animateLockButton reach ScreenLockLevelHandler.
		progressHandler = new ScreenLockLevelHandler(this);
		slidingLayout.setOnSildingFinishListener(new ScreenLockFinishCallback(this));
		slidingLayout.setTouchView(slidingLayout);
	}

	// Sends messages 0 to 5 to progressHandler, 300 ms apart.
	protected void animateLockButton() {
		// Blocks the calling thread for about 1.8 s (six 300 ms sleeps), so it must not run on the
		// UI thread; an interrupt stops it after the current message.
		int i = 0;
		while (i <= 5) {
			if (i > 5) {
				i = 0;
			}
			try {
				progressHandler.sendEmptyMessage(i);
				Thread.sleep(300);
				i++;
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	private void bindListeners() {
		playStateButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);
		loveButton.setOnClickListener(this);
	}

	/**
	 * Each call builds a new runnable for the index and overwrites progressRunnable, the reference
	 * onDestroy uses to cancel it.
	 */
	final void scheduleProgress(final int index) {

		progressRunnable = new ScreenLockTrackRunnable(this, index);
		delayHandler.post(progressRunnable);
	}

	/**
	 * Hands the resource to resourceHandler inside a bundle, then updates the love icon and, only
	 * while playing, the cover list.
	 */
	void showResource(Resource music) {
		Message msg = new Message();
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putSerializable("resource", music);
		msg.setData(bundle);
		resourceHandler.sendMessageAtTime(msg, 1000);

		refreshLoveButton();
		// 更新封面
		updateCover();
	}

	/**
	 * Adds the poster first, then the ad URL, each only if non-empty; for example, an empty poster
	 * with an ad URL stores a one-item list. While paused, CoverList is left as it was.
	 */
	private void updateCover() {
		if (PlayerService.playing) {
			Resource current = CurrentResource.getCurtrentMusic();
			String adv_url = current.getAdv_url();
			String coverUrl = current.getPoster();
			List coverList = new ArrayList();
			if (!StringUtils.isEmptyOrNull(coverUrl)) {
				coverList.add(coverUrl);
			}

			if (!StringUtils.isEmptyOrNull(adv_url)) {
				coverList.add(adv_url);
			}

			CoverList.setCoverList(coverList);
		}
	}

	protected void sendControl(int control) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", control);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_back:
			active = false;
			finish();
			break;
		case R.id.play_state:
			togglePlayMode();
			break;
		case R.id.music_prv:
			playPrevious();
			break;
		case R.id.music_play:
			togglePlay();
			break;
		case R.id.music_next:
			playNext();
			break;
		case R.id.love:
			favoriteMusic();
			break;
		default:
			break;
		}
	}

	/**
	 * Three checks run in turn: network available, list type 1 with an mp3 URL starting with
	 * http:, and a non-empty user id. Each failure shows its own toast. The request goes out only
	 * when all three pass, and ScreenLockLoveCallback receives the user id for the reply.
	 */
	private void favoriteMusic() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtils.showMessageRes(context, R.string.no_net);
		} else {
			int type = CurrentResource.LISTTYPE;
			Resource current = CurrentResource.getCurtrentMusic();
			String playbackUrl = current.getMp3();
			if (type == 1 && playbackUrl.startsWith("http:")) {
				String musicId = current.getId();
				String username = new UserLoginHelper(context).getUserId();
				HttpRequester requester = new HttpRequester();
				RequestParams params = new RequestParams("UTF-8");
				params.addBodyParameter("userid", username);
				params.addBodyParameter("musicid", musicId);
				if (StringUtils.isEmptyOrNull(username)) {
					ToastUtils.showMessageRes(context, R.string.not_login);
				} else {
					requester
							.request("http://app.example/index.php?c=appuser&a=usercollection",
									params, new ScreenLockLoveCallback(this,
											username));
				}
			} else {
				ToastUtils.showMessageRes(context, R.string.not_from_server);
			}
		}
	}

	/**
	 * Only broadcasts; MusicReceiver in this activity also gets playNextAction, advances position
	 * and sends command 5.
	 */
	private void playNext() {
		Intent intent = new Intent();
		intent.setAction(AppConstants.playNextAction);
		sendBroadcast(intent);
	}

	/**
	 * The icon is swapped before the command is sent: 2 when PlayerService.playing is true and 1
	 * otherwise, on a background thread via sendPlayCommand.
	 */
	private void togglePlay() {
		if (PlayerService.playing) {
			playButton.setImageResource(R.drawable.lock_play);
			sendPlayCommand(2);
		} else {
			playButton.setImageResource(R.drawable.lock_suspend);
			sendPlayCommand(1);
		}
	}

	/**
	 * As with playNext, MusicReceiver handles this playPreAction broadcast and sends command 4.
	 */
	private void playPrevious() {
		Intent intent = new Intent();
		intent.setAction(AppConstants.playPreAction);
		sendBroadcast(intent);
	}

	private void togglePlayMode() {
		if (!PlayerService.repeat) {
			playStateButton.setImageResource(playModeIcons[1]);
			PlayerService.repeat = true;
		} else {
			playStateButton.setImageResource(playModeIcons[0]);
			PlayerService.repeat = false;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only when the drag ends; MusicReceiver reads this value as a percentage of the
		// track duration.
		int progress = seekBar.getProgress();
		Log.i("---ScreenLockMusicActivity", progress + "");
		Intent intent = new Intent();
		intent.setAction(AppConstants.seekAction);
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		active = false;
		finish();
	}

	@Override
	protected void onDestroy() {
		// All steps share one try: if an unregister throws, the later unregisters and handler
		// clears are skipped, but super.onDestroy still runs.
		try {
			active = false;
			delayHandler.removeCallbacks(progressRunnable);
			stopHandler.removeCallbacks(updateRunnable);
			unregisterReceiver(musicReceiver);
			unregisterReceiver(phoneStateReceiver);
			unregisterReceiver(pauseReceiver);

			resourceHandler.removeCallbacksAndMessages(null);
			progressHandler.removeCallbacksAndMessages(null);
			songHandler.removeCallbacksAndMessages(null);
			statusHandler.removeCallbacksAndMessages(null);
		} catch (Exception ex) {

		}
		super.onDestroy();
	}

	/**
	 * A new executor per call keeps the caller from blocking; two quick calls run on separate
	 * threads with no guaranteed order between them.
	 */
	final void sendPlayCommand(final int status) {

		ExecutorService playbackExecutor = Executors.newSingleThreadExecutor();
		playbackExecutor.execute(new ScreenLockControlRunnable(this, status));
		playbackExecutor.shutdown();

	}

	/**
	 * A row in the local loved table for the current song id selects the loved drawable, and no
	 * row selects the love drawable; Picasso loads either one into loveButton.
	 */
	final void refreshLoveButton() {
		String musicId = CurrentResource.getCurtrentMusic().getId();
		ResourceLoved loved = (ResourceLoved) new ResourceLovedDaoImpl(context)
				.get(musicId);
		if (loved != null) {
			picasso.load(R.drawable.loved).into(loveButton);
		} else {
			picasso.load(R.drawable.love).into(loveButton);
		}
	}

	@Override
	public void finish() {

		super.finish();

	}
	
	/**
	 * Reads playState, where 1 means playing, rather than PlayerService.playing.
	 */
	public void refreshPlayButton(){
		if (1 == playState) {
			playButton.setImageResource(R.drawable.lock_suspend);
		} else {
			playButton.setImageResource(R.drawable.lock_play);
		}
	}

	public static class MusicReceiver extends BroadcastReceiver {
		final ScreenLockMusicActivity activity;

		public MusicReceiver(ScreenLockMusicActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AppConstants.seekAction)) {
				int progress = intent.getIntExtra("progress", 0);
				Log.i("---ScreenLockMusicActivity", progress + "");
				long duration = PlayerService.getDuration();
				Log.i("---ScreenLockMusicActivity", duration + "");

				// For example, progress 50 with a 200000 ms duration gives 50 * 200000 / 100 =
				// 100000 ms.
				int time = progress * (int) duration / 100;
				Log.i("---ScreenLockMusicActivity", time + "");
				PlayerService.player.seekTo(time);
			} else if (intent.getAction().equals(AppConstants.changeAction)) {
				// The service's index is taken as the truth; that song is then posted to
				// songHandler and progress tracking restarts for it.
				activity.position = PlayerService.index;
				Message msg = Message.obtain();
				msg.obj = activity.musicList.get(activity.position);
				activity.songHandler.sendMessage(msg);

				activity.scheduleProgress(activity.position);
			} else if (intent.getAction().equals(AppConstants.playAction)) {
				// Same as the change branch, plus the suspend icon and a love-icon refresh.
				activity.playButton.setImageResource(R.drawable.lock_suspend);

				activity.position = PlayerService.index;
				Message msg = Message.obtain();
				msg.obj = activity.musicList.get(activity.position);
				activity.songHandler.sendMessage(msg);

				activity.scheduleProgress(activity.position);
				activity.refreshLoveButton();
			} else if (intent.getAction().equals(AppConstants.playNextAction)) {
				activity.position = PlayerService.index;

				// Computes the next index here, wrapping at the end: with 5 songs, 2 becomes 3 and
				// 4 becomes 0. Command 5 is sent after the UI is updated.
				if (activity.position < activity.musicList.size() - 1) {
					activity.position += 1;
				} else {
					activity.position = 0;
				}
				Log.i("---position", activity.position + "");

				activity.scheduleProgress(activity.position);

				Message msg = Message.obtain();
				msg.obj = activity.musicList.get(activity.position);
				activity.songHandler.sendMessage(msg);
				activity.sendPlayCommand(5);
			} else if (intent.getAction().equals(AppConstants.playPreAction)) {
				activity.position = PlayerService.index;

				// Wraps backwards: with 5 songs, 0 becomes 4 and 3 becomes 2; command 4 follows.
				if (activity.position == 0) {
					activity.position = activity.musicList.size() - 1;
				} else {
					activity.position -= 1;
				}
				activity.scheduleProgress(activity.position);

				Message msg = Message.obtain();
				msg.obj = activity.musicList.get(activity.position);
				activity.songHandler.sendMessage(msg);

				activity.sendPlayCommand(4);
			} else if (intent.getAction().equals(AppConstants.hideScreenAction)) {
				activity.finish();
			}
		}

	}
}
