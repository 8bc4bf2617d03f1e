/*
 * Hosts the main three-page screen (me, home, ranking) in a ViewPager, along with a bottom
 * mini-player bar and an ongoing playback notification. onCreate wires everything in a fixed
 * order: receivers, then views, then tabs, then the data service. The service's results come back
 * as broadcasts, which MainActivity$HomeInfoReceiver and the other receivers turn into calls to
 * the package-private handle*, show/hide and load methods here. Playback commands go out as
 * broadcasts on the PlayerService action with an int "control" code. Player state returns through
 * handleIntent, which updates the bar and, once the screen has been left, the notification with id
 * 314.
 */
package com.sysarix.dombira.activity.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.me.AboutActivity;
import com.sysarix.dombira.activity.me.DownloadedMusicActivity;
import com.sysarix.dombira.activity.me.FollowedSingerActivity;
import com.sysarix.dombira.activity.me.LocalMusicActivity;
import com.sysarix.dombira.activity.me.LoginActivity;
import com.sysarix.dombira.activity.me.LovedMusicActivity;
import com.sysarix.dombira.activity.me.RecentPlayedMusicActivity;
import com.sysarix.dombira.activity.me.SettingActivity;
import com.sysarix.dombira.activity.search.SearchActivity;
import com.sysarix.dombira.banner.widget.banner.SimpleImageBanner;
import com.sysarix.dombira.helper.ActionHelper;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.ResourceListMore;
import com.sysarix.dombira.data.ToptenHis;
import com.sysarix.dombira.data.ToptenHisBase;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.sysarix.dombira.game.GameActivity;
import com.sysarix.dombira.service.DataInitService;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.service.ServiceHelper;
import com.sysarix.dombira.update.UpdateChecker;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.CircleCropTransformation;
import com.sysarix.dombira.util.ClickGuard;
import com.sysarix.dombira.util.DeviceUtil;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.UserLoginHelper;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.ToastUtils;
import com.sysarix.dombira.widget.ViewPagerIndicator;
import com.sysarix.dombira.widget.avi.AVLoadingIndicatorView;
import com.bumptech.glide.Glide;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MainActivity extends CommonActivity implements View.OnClickListener {
	private LinearLayout bottomLayout;
	private ImageView bottomAlbumView;
	private DombiraTextView bottomTitleText, bottomArtistText;
	ImageView playerStateButton;
	private ImageView playNextButton;
	private ImageView recentPlayedButton;
	Context appContext;
	private ViewPagerIndicator tabIndicator;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private TextView meTabText, homeTabText, toptenTabText;
	private ImageView searchButton;
	private ImageView portraitView;
	private ImageView settingButton;
	private TextView userNameText;
	private LinearLayout localMusicLayout;
	private LinearLayout downloadedMusicLayout;
	MainIntentReceiver mainReceiver;
	NotificationCompat.Builder notificationBuilder;
	RemoteViews notificationViews;
	ResourceItemClickListener resourceItemListener;
	PlaylistItemClickListener playlistItemListener;
	private View homeTabView;
	private View meTabView;
	View toptenTabView;
	LinearLayout mainLayout;

	LinearLayout toptenMainLayout;
	private ImageView specialAlbumButton;
	DombiraTextView updateText;

	private LinearLayout followedLayout;
	private LinearLayout lovedLayout;
	private LinearLayout aboutLayout;
	private LinearLayout gameLayout;

	private RelativeLayout noInternetLayout;
	private RelativeLayout toptenNoInternetLayout;

	private ActionHelper actionHelper;
	NotificationManager notificationManager;

	MainStateReceiver playerPauseReceiver;
	MainCallStateReceiver phoneStateReceiver;
	/**
	 * Player state from the last "state" extra or from togglePlay. Only 1 shows the pause icon,
	 * and togglePlay treats 0 and 2 alike as not playing.
	 */
	int playState;
	DombiraTextView localMusicSumText, downloadedSumText;

	MainActivity$HomeInfoReceiver homeInfoReceiver;
	UpdateReceiver updateReceiver;
	PlaybackProgressReceiver timeCountReceiver;
	DombiraTextView quitButton;

	LayoutInflater inflater;
	
	RelativeLayout recommandMoreLayout;
	RelativeLayout newMusicMoreLayout;
	RelativeLayout singerMoreLayout;
	RelativeLayout radioMoreLayout;
	
	ImageView topNewMusicButton;
	ImageView topRecommandButton;
	ImageView topSingerButton;
	ImageView topRadioButton;

	List recommandList;
	List newMusicList;
	List topTenList;
	List topTenHisList;
	
	/**
	 * Position taken from the "current" extra of the last player intent, or -1 when that extra is
	 * absent.
	 */
	int currentIndex = 0;
	/**
	 * Album art keyed by album id and filled by loadCover. Nothing in this class removes entries.
	 */
	Map albumBitmapCache = new HashMap();

	// The list of page views
	List pageViews = new ArrayList();

	SimpleImageBanner banner = null;

	AVLoadingIndicatorView homeLoading=null;
	AVLoadingIndicatorView toptenLoading=null;
	AVLoadingIndicatorView newMusicLoading=null;
	AVLoadingIndicatorView recommandLoading=null;
	AVLoadingIndicatorView singerLoading=null;
	AVLoadingIndicatorView radioLoading=null;
	
	AVLoadingIndicatorView currentToptenLoading=null;
	AVLoadingIndicatorView historyToptenLoading=null;
	
	/**
	 * Set to false once the screen has been paused or sent to the back. handleIntent posts the
	 * notification only while it is false, so no notification appears before the user first leaves
	 * the screen.
	 */
	boolean resumed = true;
	boolean wasPaused = true;

	/**
	 * Tab label TextViews in page order (me, home, ranking), handed to the indicator in initTabs.
	 */
	List historyList = new ArrayList();
	
	/**
	 * Sent to SettingActivity as the "mProgress" extra.
	 */
	long seekProgress=0;
	Handler handler = new Handler();
	/**
	 * openSetting cancels any pending run of this task on handler before it opens the settings
	 * screen.
	 */
	Runnable delayedTask = new MainAutoStopRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		appContext = this;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Receiver callbacks run on the main thread, so none can fire before onCreate returns.
		// Registering first is therefore harmless, and starting the data service last means its
		// replies find the tab views already bound.
		initReceivers();
		bindViews();
		initTabs();
		startDataService();
		// Reset so that a player intent arriving while the screen is in front does not post a
		// notification.
		wasPaused=true;
	}

	

	/**
	 * Creates every receiver and registers each one under its own action string. These strings
	 * must match the ones senders use; for example, showNotification targets the HomeInfoReceiver
	 * action with control 12. phoneStateReceiver serves two filters, and both finish and onDestroy
	 * unregister the whole set together.
	 */
	private void initReceivers() {
		actionHelper = new ActionHelper(this);
		actionHelper.registerListener(new MainPlayerStateListener(this));

		// CallReceiver
		phoneStateReceiver = new MainCallStateReceiver(this);
		// MainReceiver
		mainReceiver = new MainIntentReceiver(this);
		// PausePlayReceiver
		playerPauseReceiver = new MainStateReceiver(this);
		// HomeInfoRecevier
		homeInfoReceiver = new MainActivity$HomeInfoReceiver(this);
		// updateVersionReceiver
		updateReceiver = new UpdateReceiver(this);

		timeCountReceiver = new PlaybackProgressReceiver(this);

		/**
		 * 初始化IntentFilter
		 */
		// 监听状态服务的IntentFilter()
		IntentFilter phoneIntentFilter = new IntentFilter(
				TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		IntentFilter phoneIntentFilter2 = new IntentFilter(
				Intent.ACTION_NEW_OUTGOING_CALL);
		// PlayerService播放是初始化播放状态的IntenFilter
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysarix.dombira.activity.main.MainActivity");
		//PlayerService改变播放状态对应的IntentFilter
		IntentFilter filerPlayStatus = new IntentFilter();
		filerPlayStatus
				.addAction("com.sysarix.dombira.activity.main.MainActivity$PlayerPauseReceiver");

		//HomeServiceDataReceiver对应的IntentFilter
		IntentFilter filerHomeService = new IntentFilter(
				"com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		//update
		IntentFilter filterUpdate = new IntentFilter(
				"com.sysarix.dombira.main.MainActivity$UpdateReceiver");
		
		IntentFilter filerTimeCount = new IntentFilter("com.sysarix.dombira.main.MainActivity$TimeCountReceiver");

		try {
			registerReceiver(phoneStateReceiver, phoneIntentFilter);
			registerReceiver(phoneStateReceiver, phoneIntentFilter2);
			registerReceiver(mainReceiver, filter);
			registerReceiver(playerPauseReceiver, filerPlayStatus);
			registerReceiver(homeInfoReceiver, filerHomeService);
			registerReceiver(updateReceiver, filterUpdate);
			registerReceiver(timeCountReceiver,filerTimeCount);
		} catch (Exception e) {
		}

		// Registers for push messages under this device's id. The result is delivered to
		// PushRegisterCallback.
		String deviceId = DeviceUtil.getDeviceId(appContext);
		XGPushManager.registerPush(getApplicationContext(), deviceId,
				new PushRegisterCallback(this));
	}

	/**
	 * Binds the bottom player bar, the search button, the banner and the tab indicator from the
	 * activity layout, and routes their clicks to onClick. Page contents live in inflated views
	 * and are bound in initTabs.
	 */
	private void bindViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.btm_linear);
		bottomAlbumView = (ImageView) findViewById(R.id.btm_album);
		bottomTitleText = (DombiraTextView) findViewById(R.id.btm_title);
		bottomArtistText = (DombiraTextView) findViewById(R.id.btm_artist);
		playerStateButton = (ImageView) findViewById(R.id.player_state);
		playNextButton = (ImageView) findViewById(R.id.play_next);

		playerStateButton.setOnClickListener(this);
		playNextButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);

		recentPlayedButton = (ImageView) findViewById(R.id.music_recent);
		recentPlayedButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.id_viewpage);
		meTabText = (TextView) findViewById(R.id.id_tab_me_text);
		homeTabText = (TextView) findViewById(R.id.id_tab_home_text);
		toptenTabText = (TextView) findViewById(R.id.id_tab_topten_text);

		searchButton = (ImageView) findViewById(R.id.top_search);
		searchButton.setOnClickListener(this);
		

		banner = (SimpleImageBanner) findViewById(R.id.sib_id);

		tabIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
	}

	/**
	 * Inflates the three pages, binds their widgets and click targets, and starts every section
	 * spinner before building the pager. Each spinner stays visible until the matching
	 * HomeInfoReceiver case, or showNoInternet, hides it.
	 */
	private void initTabs() {

		/**
		 * initTabs meTab
		 */
		inflater = LayoutInflater.from(appContext);
		meTabView = inflater.inflate(R.layout.me_tab, null);
		quitButton = (DombiraTextView) meTabView.findViewById(R.id.quit);
		quitButton.setOnClickListener(this);

		updateText = (DombiraTextView) meTabView
				.findViewById(R.id.dombira_update_textView);
		// Starts an update check against the app-info endpoint when the tabs are built.
		// updateText's click handler runs a check on demand.
		UpdateChecker updateChecker = new UpdateChecker(appContext);
		updateChecker
				.checkForUpdateSilently("http://app.example/index.php?c=appinfo&a=appbbinfo");
		updateText.setOnClickListener(new UpdateCheckClickListener(this));

		// MainTab
		userNameText = (DombiraTextView) meTabView.findViewById(R.id.my_name);
		localMusicSumText = (DombiraTextView) meTabView
				.findViewById(R.id.local_music_sum);
		downloadedSumText = (DombiraTextView) meTabView
				.findViewById(R.id.downloaded_music_sum);
		localMusicLayout = (LinearLayout) meTabView.findViewById(R.id.mymusic);

		localMusicLayout.setOnClickListener(this);
		
		aboutLayout = (LinearLayout) meTabView.findViewById(R.id.about_us_layout);
		aboutLayout.setOnClickListener(this);
		
		gameLayout = (LinearLayout) meTabView.findViewById(R.id.game_layout);
		gameLayout.setOnClickListener(this);
		
		downloadedMusicLayout = (LinearLayout) meTabView
				.findViewById(R.id.mydownmusic);
		downloadedMusicLayout.setOnClickListener(this);

		portraitView = (ImageView) meTabView.findViewById(R.id.my_portrait);
		portraitView.setOnClickListener(this);

		settingButton = (ImageView) meTabView.findViewById(R.id.my_setting);
		settingButton.setOnClickListener(this);
		followedLayout = (LinearLayout) meTabView
				.findViewById(R.id.followed_layout);
		followedLayout.setOnClickListener(this);
		lovedLayout = (LinearLayout) meTabView.findViewById(R.id.loved_layout);
		lovedLayout.setOnClickListener(this);
		// Fills in the name and portrait from the stored login as soon as those views exist.
		loadUserInfo();

		/**
		 * initTabs homeTab
		 */
		homeTabView = inflater.inflate(R.layout.home_tab, null);
		homeLoading = (AVLoadingIndicatorView) homeTabView.findViewById(R.id.avloadingIndicatorView);
		showLoading(homeLoading);
		
		newMusicLoading = (AVLoadingIndicatorView) homeTabView.findViewById(R.id.new_musicLoading);
		showLoading(newMusicLoading);
		
		recommandLoading = (AVLoadingIndicatorView) homeTabView.findViewById(R.id.recommand_musicLoading);
		showLoading(recommandLoading);
		
		singerLoading = (AVLoadingIndicatorView) homeTabView.findViewById(R.id.singerGridViewLoading);
		showLoading(singerLoading);
		
		radioLoading = (AVLoadingIndicatorView) homeTabView.findViewById(R.id.radiogridViewLoading);
		showLoading(radioLoading);
		
		recommandMoreLayout = (RelativeLayout) homeTabView.findViewById(R.id.more_recommand_music);
		recommandMoreLayout.setOnClickListener(this);
		
		newMusicMoreLayout = (RelativeLayout) homeTabView.findViewById(R.id.more_new_music);
		newMusicMoreLayout.setOnClickListener(this);
		
		singerMoreLayout = (RelativeLayout) homeTabView.findViewById(R.id.more_singer);
		singerMoreLayout.setOnClickListener(this);
		
		radioMoreLayout = (RelativeLayout) homeTabView.findViewById(R.id.more_radio);
		radioMoreLayout.setOnClickListener(this);
		
		topNewMusicButton = (ImageView) homeTabView.findViewById(R.id.more_top_new_music);
		topNewMusicButton.setOnClickListener(this);
		
		topRecommandButton = (ImageView) homeTabView.findViewById(R.id.more_top_recommand_music);
		topRecommandButton.setOnClickListener(this);
		
		topSingerButton = (ImageView) homeTabView.findViewById(R.id.more_top_singer);
		topSingerButton.setOnClickListener(this);
		
		topRadioButton = (ImageView) homeTabView.findViewById(R.id.more_top_radio);
		topRadioButton.setOnClickListener(this);
		
		specialAlbumButton = (ImageView) homeTabView.findViewById(R.id.more_top_special_album);

		specialAlbumButton.setOnClickListener(this);

		/**
		 * initTabs toptenTab
		 */
		toptenTabView = inflater.inflate(R.layout.topten_tab, null);
		
		toptenLoading = (AVLoadingIndicatorView) toptenTabView.findViewById(R.id.avloadingTopten);
		showLoading(toptenLoading);
		
		currentToptenLoading = (AVLoadingIndicatorView) toptenTabView.findViewById(R.id.curren_toptenLoading);
		showLoading(currentToptenLoading);
		
		historyToptenLoading = (AVLoadingIndicatorView) toptenTabView.findViewById(R.id.his_toptenLoading);
		
		// The offline panel for the home page and the one for the ranking page are bound together
		// so that showNoInternet and hideNoInternet can toggle both pairs at once.
		noInternetLayout = (RelativeLayout) homeTabView.findViewById(R.id.no_internet_layout);
		noInternetLayout.setOnClickListener(this);
		
		toptenNoInternetLayout = (RelativeLayout) toptenTabView.findViewById(R.id.top_ten_no_internet_layout);
		toptenNoInternetLayout.setOnClickListener(this);
		mainLayout = (LinearLayout) homeTabView.findViewById(R.id.main_layout);
		toptenMainLayout = (LinearLayout) toptenTabView.findViewById(R.id.topten_main_layout);
		showLoading(historyToptenLoading);
		
		

		// pageViews add 3 tabs
		if (pageViews.size() < 1) {
			pageViews.add(meTabView);
			pageViews.add(homeTabView);
			pageViews.add(toptenTabView);
		}

		pagerAdapter = new MainPagerAdapter(this);
		historyList.add(0, meTabText);
		historyList.add(1, homeTabText);
		historyList.add(2, toptenTabText);

		highlightTab(homeTabText);

		tabIndicator.setTextViewList(historyList);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the home page at index 1, and gives the indicator the same start index so it is
		// drawn under the right tab.
		viewPager.setCurrentItem(1);
		tabIndicator.setViewPager(viewPager, 1);
		tabIndicator.setVisibleTabCount(3);

	}


	

	/**
	 * 加载用户信息
	 */
	final void loadUserInfo() {
		// Shows the logged-in record's name and a circle-cropped 200x200 portrait. The default
		// artist drawable is shown while the image loads and when its URL fails.
		UserLoginInfo userLoginInfo = new UserLoginInfoDaoImpl(appContext)
				.getUserLoggedIn();
		String username = userLoginInfo.getUsername();
		String userIconUrl = userLoginInfo.getUsericon();
		userNameText.setText(username);

		Glide.with(this).load(userIconUrl)
				.placeholder(R.drawable.default_artist_login)
				.error(R.drawable.default_artist_login)
				.override(200, 200)
				.transform(new CircleCropTransformation(appContext))
				.into(portraitView);
	}

	/**
	 * 处理收到意图，更新底部按钮
	 * 
	 * @param intent
	 */
	void handleIntent(Intent intent) {
		// Reads the player snapshot: "current" (-1 if absent), cover path, singer name, song name
		// and "state" (0 if absent).
		currentIndex = intent.getIntExtra("current", -1);
		String picPath = intent.getStringExtra("picPath");
		String singerName = intent.getStringExtra("sName");
		String musicName = intent.getStringExtra("mName");

		playState = intent.getIntExtra("state", 0);

		// The cover is loaded first, then the titles. The notification is refreshed only after the
		// screen has been left, and refreshPlayState runs last so the button matches the new
		// playState.
		loadCover(picPath);
		
		bottomTitleText.setText(musicName);
		bottomArtistText.setText(singerName);
		if (!wasPaused)
			showNotification();

		refreshPlayState();

	}

	/**
	 * 开启数据初始化服务
	 */
	private void startDataService() {
		// Calls ServiceHelper.ensureRunning for DataInitService and then starts the service
		// explicitly. The retry panels also call this method, so each retry runs the service's
		// startup again.
		ServiceHelper.ensureRunning(appContext, "com.sysarix.dombira.service.DataInitService", DataInitService.class);
		Intent intent = new Intent(appContext, DataInitService.class);
		startService(intent);
	}

	/**
	 * 播放下一首
	 */

	private void playNextTrack() {
		// Control 5 is the same next-track code that the notification's next button sends.
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", 5);
		sendBroadcast(intent);
	}

	/**
	 * 播放、暂停
	 */
	private void togglePlay() {
		if(CurrentResource.getCurtrentMusic()==null){
			ToastUtils.showMessage(appContext, "ءان قويىڭىز");
		}else{
		// Example: playState 0 or 2 becomes 1 and control 1 is sent; playState 1 becomes 2 and
		// control 2 is sent. Any other value is sent unchanged. The button is redrawn at once,
		// without waiting for a reply from the player.
		switch (playState) {
		case 0:
		case 2:
			playState = 1;
			break;
		case 1:
			playState = 2;
			break;
		}
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", playState);
		sendBroadcast(intent);
		refreshPlayState();
		}
	}

	/**
	 * 点击底部按钮，打开播放器
	 */
	private void openPlayer() {
		if (CurrentResource.getCurtrentMusic() == null) {
			ToastUtils.showMessage(appContext, "ءان قويىڭىز");
		} else {
			Intent intent = new Intent();
			// Passes the static PlayerService.index as "position".
			intent.putExtra("position", PlayerService.index);
			intent.setClass(this, MusicActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

	}

	/**
	 * 加载专辑图片
	 * 
	 * @param picPath
	 */
	private void loadCover(String picPath) {
		Resource curtrentMusic = CurrentResource.getCurtrentMusic();
		// The notification cover is refreshed even when a picPath is given. That refresh does
		// something only after a notification has been built.
		updateNotificationCover(curtrentMusic);
		if (!StringUtils.isEmptyOrNull(picPath)) {
			Glide.with(this).load(picPath).override(100, 100)
					.error(R.drawable.cover_default)
					.into(bottomAlbumView);
		} else {
			String album_id = curtrentMusic.getAlbum_id();
			String id = curtrentMusic.getId();
			Bitmap bitmap = null;

			// With no path, the art comes from AudioLoader and is memoised by album id.
			if (albumBitmapCache != null && albumBitmapCache.containsKey(album_id)) {
				bitmap = (Bitmap) albumBitmapCache.get(album_id);

			} else {

				// Empty ids become "-1" so that Long.parseLong always gets a number. Any other
				// non-numeric id makes parseLong throw NumberFormatException.
				if (StringUtils.isEmptyOrNull(id))
					id = "-1";
				if (StringUtils.isEmptyOrNull(album_id))
					album_id = "-1";
				bitmap = AudioLoader.getAlbumArt(this,
						Long.parseLong(id), Long.parseLong(album_id), true,
						true);
				albumBitmapCache.put(album_id, bitmap);
			}

			bottomAlbumView.setImageBitmap(bitmap);
		}

	}

	/**
	 * 更新播放按钮图片 Update the player state
	 */

	final void refreshPlayState() {
		// The notification button follows the static PlayerService.playing flag, not playState.
		if (1 == playState) {
			playerStateButton
					.setImageResource(R.drawable.player_btn_radio_pause_normal);
		} else {
			playerStateButton
					.setImageResource(R.drawable.player_btn_radio_play_normal);
		}

		// 更新横幅的类型
		updateNotificationPlay(PlayerService.playing);

	}

	@Override
	protected void onStart() {
		resumed = true;
		super.onStart();
	}

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Marks the screen as left, so handleIntent starts posting notification updates.
		resumed = false;
		wasPaused=false;
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 控制音乐播放
	 * 
	 * @param which
	 */
	protected void sendPlayerControl(int which) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", which);
		sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity. It moves the task to the background and marks the
		// screen as left.
		moveTaskToBack(true);
		resumed = false;
		wasPaused=false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back key-down: it moves the task to the background, marks the screen as left
		// and posts the notification immediately. All other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			moveTaskToBack(true);
			resumed = false;
			wasPaused=false;
			
				showNotification();
			
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroy without finish (rotation, reclaim) releases what finish releases.
		if (!isFinishing()) {
			// finish already unregisters everything. Doing it again while finishing would
			// unregister twice, and Context.unregisterReceiver throws IllegalArgumentException for
			// a receiver that is not registered.
			unregisterReceiver(phoneStateReceiver);
			unregisterReceiver(mainReceiver);
			unregisterReceiver(playerPauseReceiver);
			unregisterReceiver(homeInfoReceiver);
			unregisterReceiver(updateReceiver);
			unregisterReceiver(timeCountReceiver);
			actionHelper.release();
		}
	}

	/**
	 * 无网络处理
	 */
	public void showNoInternet() {
		// Stops the two top-level spinners, hides both content layouts and shows both retry
		// panels. The fields must already be bound by initTabs. Visibility changes only when it
		// differs, so repeated offline broadcasts have no further effect.
		hideLoading(homeLoading);
		hideLoading(toptenLoading);
		if (mainLayout.getVisibility() == View.VISIBLE) {
			mainLayout.setVisibility(View.GONE);
		}
		if (toptenMainLayout.getVisibility() == View.VISIBLE) {
			toptenMainLayout.setVisibility(View.GONE);
		}

		if (noInternetLayout.getVisibility() != View.VISIBLE) {
			noInternetLayout.setVisibility(View.VISIBLE);
		}

		if (toptenNoInternetLayout.getVisibility() != View.VISIBLE) {
			toptenNoInternetLayout.setVisibility(View.VISIBLE);
		}
	}

	public void closeActivity() {
		finish();
	}

	public void hideNoInternet() {
		// A content layout is restored only when its retry panel is showing. If the panel is
		// already hidden, the layout keeps whatever visibility it has.
		if (noInternetLayout.getVisibility() == View.VISIBLE) {
			noInternetLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		}
		if (toptenNoInternetLayout.getVisibility() == View.VISIBLE) {
			toptenNoInternetLayout.setVisibility(View.GONE);
			toptenMainLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 处理歌曲列表信息和推荐
	 */
	void handleRecommand(ArrayList array){
		// Thread.run executes the runnable on the calling thread, here the main thread, so the
		// list is applied synchronously. The recommendation payload goes to NewMusicListRunnable,
		// and handleNewMusic's payload goes to RecommendMusicListRunnable.
		new Thread(new NewMusicListRunnable(this,array)).run();
	}
	/**
	 * 处理新歌列表
	 */
	void handleNewMusic(ArrayList array){
		new Thread(new RecommendMusicListRunnable(this,array)).run();
	}

	

	/**
	 * 处理歌手数据
	 */
	final void handleSingers(ArrayList array){
		// The same synchronous pattern applies to the singer, radio and ranking handlers below.
		new Thread(new SingerGridRunnable(this,array)).run();
	}

	/**
	 * 处理电台数据
	 */
	final void handleRadios(ArrayList array){
		new Thread(new RadioGridRunnable(this,array)).run();
	}

	/**
	 * 处理本期排行榜数据
	 */
	final void handleToptenList(ArrayList array){
		new Thread(new CurrentTopTenRunnable(this,array)).run();
	}

	/**
	 * 加载往期排行数据
	 */
	final void loadHistoryTopten(){
		// The history runnable takes no payload.
		new Thread(new HistoryTopTenRunnable(this)).run();
	}

	void playListAndGo(List list) {
		// Installs the list as list type 1, then sends control 6 at position 0, which
		// sendPlayListControl turns into index 1.
		ResourceList.setMusicList(list, 1, true);
		sendPlayListControl(6, 0, 1);
	}

	final void openTopTenHistory(List hisList, int clickPosition) {
		// clickPosition must be a valid index into hisList. The entry's id, title and picture are
		// passed to MoreMusicActivity, tagged with "from" = "teopten_his".
		ToptenHisBase toptenHisBase = (ToptenHisBase) hisList
				.get(clickPosition);
		ToptenHis toptenHis = toptenHisBase.getHis();
		String topID = toptenHis.getId();
		String topTitle = toptenHis.getListtitle();
		String topImgUrl = toptenHis.getListpic();

		Intent musicActivity = new Intent(appContext, MoreMusicActivity.class);

		musicActivity.putExtra("from", "teopten_his");
		musicActivity.putExtra("id", topID);
		musicActivity.putExtra("title", topTitle);
		musicActivity.putExtra("img", topImgUrl);
		startActivity(musicActivity);
	}

	/**
	 * 控制音乐播放
	 */
	protected void sendPlayListControl(int which, int currentPosition,
			int isTypeList) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", which);
		// The position is sent one-based: currentPosition 0 becomes index 1.
		intent.putExtra("index", currentPosition + 1);
		intent.putExtra("listType", isTypeList);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		// Dispatches every click registered in bindViews and initTabs by view id. Where ids share
		// behaviour, the cases fall through to one branch.
		switch (v.getId()) {

		case R.id.player_state:// 底部播放暂停键
			togglePlay();
			break;
		case R.id.play_next:// 底部下一首
			playNextTrack();
			break;
		case R.id.music_recent:// 我最近听过的广播
			startActivity(new Intent(appContext, RecentPlayedMusicActivity.class));
			break;

		case R.id.btm_linear:
			openPlayer();
			break;
		
		case R.id.quit:// 退出
			finish();
			break;
		case R.id.mydownmusic:// 我的下载
			startActivity(new Intent(appContext, DownloadedMusicActivity.class));
			break;
		case R.id.mymusic:// 本地音乐
			startActivity(new Intent(appContext, LocalMusicActivity.class));
			break;
		case R.id.my_portrait:
			openLogin();
			break;
		case R.id.loved_layout:
			openLovedMusic();
			break;
		case R.id.followed_layout:
			openFollowedSingers();
			break;
		case R.id.about_us_layout:
			openAbout();
			break;
		case R.id.game_layout:
			startActivity(new Intent(appContext, GameActivity.class));
			break;

		case R.id.my_setting:
			openSetting();
			break;
		case R.id.top_search:
			startActivity(new Intent(appContext, SearchActivity.class));
			break;
		// Each tab case resets all three labels to size 16 without a shadow, then enlarges the
		// chosen label to 20 and shadows it. The page index follows the pageViews order.
		case R.id.id_tab_me:// 菜单
			onEmptyTab();
			viewPager.setCurrentItem(0);
			resetTabStyles();
			meTabText.setTextSize(20);
			highlightTab(meTabText);
			break;

		case R.id.id_tab_home:// 首页
			viewPager.setCurrentItem(1);
			resetTabStyles();
			homeTabText.setTextSize(20);
			highlightTab(homeTabText);
			break;
		case R.id.id_tab_topten:// 排行榜
			viewPager.setCurrentItem(2);
			resetTabStyles();
			toptenTabText.setTextSize(20);
			highlightTab(toptenTabText);
			break;
			
		// 更多
		case R.id.more_singer:	
		case R.id.more_top_singer:
		//Home界面
		//歌手		
		startActivity(new Intent(appContext, MoreSingerActivity.class));
			
			break;
			
			//推荐音乐(排行榜)
		case R.id.more_top_recommand_music:
			
		case R.id.more_recommand_music:
			// Hands whatever recommandList currently holds (null until something assigns it) to
			// the more-list screen through a static holder, then launches that screen.
			ResourceListMore.setMusicList(recommandList);
			Intent musicActivity = new Intent(appContext,MoreMusicActivity.class);
			musicActivity.putExtra("from", "recommand_music");
			startActivity(musicActivity);
			
			break;
		case R.id.more_top_new_music:
		//新歌
		case R.id.more_new_music:
		ResourceListMore.setMusicList(newMusicList);
			Intent newMusicActivity = new Intent(appContext,MoreMusicActivity.class);
			newMusicActivity.putExtra("from", "new_music");
			startActivity(newMusicActivity);
		break;
		//电台	
		case R.id.more_top_radio:
		case R.id.more_radio:
			startActivity(new Intent(appContext, MoreRadioActivity.class));
			break;
		//热门专辑	
		case R.id.more_top_special_album:
		Intent intent = new Intent(appContext, SpecialAlbumActivity.class);
			intent.putExtra("title", "ەرەكشە جىيناقتار");
			startActivity(intent);
		break;
		//首页无网络重新加载数据
		case R.id.no_internet_layout:
			// Both retry panels restart the data service, and ClickGuard drops rapid repeat taps.
			if(!ClickGuard.isRepeatClick(appContext)){
				startDataService();
			}
			
			break;
			//排行榜无网络重新加载数据
		case R.id.top_ten_no_internet_layout:
			if(!ClickGuard.isRepeatClick(appContext)){
				startDataService();
			}
			
			break;	
		default:
			break;
		}
	}

	private void onEmptyTab() {

	}

	private void openAbout() {
		startActivity(new Intent(appContext, AboutActivity.class));
		
		
	}

	private void openLovedMusic() {
		UserLoginHelper userHelper = new UserLoginHelper(appContext);
		UserLoginInfo userLoginInfo = userHelper.getUserLoginInfo();
		String username=userLoginInfo.getUsername();
		String userId = userLoginInfo.getUserid();
		// A null or empty user id means nobody is logged in, so only a toast is shown.
		if(StringUtils.isEmptyOrNull(userId)){
			ToastUtils.showMessageRes(appContext, R.string.not_login);
		}else{
			Intent intent = new Intent(appContext, LovedMusicActivity.class);
			intent.putExtra("userid", userId);
			intent.putExtra("username", username);
			startActivity(intent);
		}
	}
	private void openFollowedSingers() {
		UserLoginHelper userHelper = new UserLoginHelper(appContext);
		String userId = userHelper.getUserId();
		if(StringUtils.isEmptyOrNull(userId)){
			ToastUtils.showMessageRes(appContext, R.string.not_login);
		}else{
			Intent intent = new Intent(appContext, FollowedSingerActivity.class);
			intent.putExtra("userid", userId);
			startActivity(intent);
		}

	}

	
	// 打开登录
	protected void openLogin() {
		startActivity(new Intent(appContext, LoginActivity.class));

	}

	// 打开设置
	protected void openSetting() {
	
		// Stops any pending delayedTask, then opens settings with the current seekProgress.
		handler.removeCallbacks(delayedTask);
		Intent intent = new Intent(appContext,SettingActivity.class);
		intent.putExtra("mProgress", seekProgress);
		startActivity(intent);

	}

	// 初始化查看标签文字颜色
	private void resetTabStyles() {
		meTabText.setTextSize(16);
		homeTabText.setTextSize(16);
		toptenTabText.setTextSize(16);
		
		unhighlightTab(meTabText);
		unhighlightTab(homeTabText);
		unhighlightTab(toptenTabText);
	}

	/**
	 * Show the progress bar
	 */
	public void showLoading(AVLoadingIndicatorView loading){
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide the progress bar
	 */
	public void hideLoading(AVLoadingIndicatorView loading) {
		loading.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		// Teardown order: relaunch with CLEAR_TOP, unregister all receivers and release
		// actionHelper, cancel notification 314, finish the whole affinity, call ensureRunning for
		// both services, then kill this process. Both the quit button and notification control 12
		// lead here.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		// onDestroy skips its own unregistering when isFinishing is true, so on a normal quit the
		// receivers are released only here.
		unregisterReceiver(phoneStateReceiver);
		unregisterReceiver(mainReceiver);
		unregisterReceiver(playerPauseReceiver);
		unregisterReceiver(homeInfoReceiver);
		unregisterReceiver(updateReceiver);
		unregisterReceiver(timeCountReceiver);
		
		actionHelper.release();
		
		if(notificationManager!=null){
			notificationManager.cancel(314);
		}
		finishAffinity();

		ServiceHelper.ensureRunning(getApplicationContext(),"com.sysarix.dombira.service.DataInitService",DataInitService.class);
		ServiceHelper.ensureRunning(getApplicationContext(),"com.sysarix.dombira.service.PlayerService",	PlayerService.class);
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);

		super.finish();
	}

	// 设置查看标签文字样式
	private void highlightTab(TextView textView) {
		// A shadow with radius 1 and offset (1, 2) marks the selected tab. unhighlightTab removes
		// it with radius 0.
		textView.setShadowLayer(1, 1, 2, Color.DKGRAY);
		textView.invalidate();
	}

	// 抹去阴影
	private void unhighlightTab(TextView textView) {
		textView.setShadowLayer(0, 0, 0, Color.WHITE);
		textView.invalidate();
	}

	/**
	 * 通知栏
	 */
	private void showNotification() {
		// Builds a new builder and RemoteViews on every call, and keeps both in fields so
		// updateNotificationPlay and updateNotificationCover can patch them later.
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationViews = new RemoteViews(getPackageName(),
				R.layout.notification_player_little);
		Resource musicItem = CurrentResource.getCurtrentMusic();
		if (musicItem != null) {
			CoverLoadTask coverLoadTask = new CoverLoadTask(this);
			// CoverLoadTask fills in the cover asynchronously, while the titles are set directly.
			// Without a current song, fixed text and the default cover are used.
			coverLoadTask.execute(musicItem);
			notificationViews.setTextViewText(R.id.song_name,
					musicItem.getTitle());
			notificationViews.setTextViewText(R.id.artist_name,
					musicItem.getArtist());

		} else {

			notificationViews.setTextViewText(R.id.song_name, "دومبىراسىز ءان قايدا");
			notificationViews.setTextViewText(R.id.artist_name,
					"ناعىز قازاق،دومبىرا");
			notificationViews.setImageViewResource(R.id.artist_cover,
					R.drawable.cover_default);
		}

		// 点击打开主界面
		Intent intentGoPlayer = new Intent(this, MainActivity.class);
		// Each PendingIntent has its own request code (5, 0, 1, 2, 3). Extras are not part of a
		// PendingIntent's identity, so without different codes the play and pause intents, which
		// share one action, would overwrite each other under FLAG_UPDATE_CURRENT.
		PendingIntent pendingGoPlayer = PendingIntent.getActivity(this, 5,
				intentGoPlayer, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationViews.setOnClickPendingIntent(R.id.notice,
				pendingGoPlayer);

		// 点击关闭
		Intent intentStop = new Intent();
		intentStop.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		intentStop.putExtra("control", 12);
		PendingIntent pendingStop = PendingIntent.getBroadcast(this, 0,
				intentStop, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationViews.setOnClickPendingIntent(R.id.notification_close,
				pendingStop);

		// 播放、暂停按钮
		Intent intent = new Intent();
		// While playing, the button shows widget_play_btn and sends control 2. Otherwise it shows
		// widget_pause_btn and sends control 1, the same codes togglePlay uses.
		if (PlayerService.playing) {
			intent.setAction("com.sysarix.dombira.main.PlayerService");
			intent.putExtra("control", 2);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notificationViews
					.setImageViewResource(R.id.notification_play,
							R.drawable.widget_play_btn);
			notificationViews.setOnClickPendingIntent(R.id.notification_play,
					pendingIntent);
		} else {
			intent.setAction("com.sysarix.dombira.main.PlayerService");
			intent.putExtra("control", 1);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationViews.setImageViewResource(R.id.notification_play,
					R.drawable.widget_pause_btn);
			notificationViews.setOnClickPendingIntent(R.id.notification_play,
					pendingIntent);
		}

		// 下一首
		Intent intentNext = new Intent();
		intentNext.setAction("com.sysarix.dombira.main.PlayerService");
		intentNext.putExtra("control", 5);
		PendingIntent pendinNext = PendingIntent.getBroadcast(this, 3,
				intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationViews.setOnClickPendingIntent(
				R.id.notification_play_next, pendinNext);

		Notification notification = notificationBuilder.build();
		notification.contentView = notificationViews;
		// bigContentView is set only on API 19 and later, and reuses the same RemoteViews.
		if (Build.VERSION.SDK_INT >= 19) {
			notification.bigContentView = notificationViews;
		}
		// Assigning FLAG_ONGOING_EVENT replaces all other flags. Id 314 is shared with the updates
		// below and with the cancel in finish.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.icon = R.drawable.cover_default;
		notificationManager.notify(314, notification);

	}

	// 设置控件的播放和暂停，点击发送播放暂停
	private void updateNotificationPlay(boolean playing) {
		Intent intent = new Intent();
		// Does nothing until showNotification has created the views. After that it swaps only the
		// play button, using the same request codes as showNotification, and reposts under id 314.
		if (notificationViews != null) {
			if (playing) {
				intent.setAction("com.sysarix.dombira.main.PlayerService");
				intent.putExtra("control", 2);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
						1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				notificationViews.setImageViewResource(
						R.id.notification_play, R.drawable.widget_play_btn);
				notificationViews.setOnClickPendingIntent(
						R.id.notification_play, pendingIntent);

			} else {
				intent.setAction("com.sysarix.dombira.main.PlayerService");
				intent.putExtra("control", 1);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
						2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationViews.setImageViewResource(
						R.id.notification_play, R.drawable.widget_pause_btn);
				notificationViews.setOnClickPendingIntent(
						R.id.notification_play, pendingIntent);
			}
			Notification notification = notificationBuilder.build();
			notification.contentView = notificationViews;
			if (Build.VERSION.SDK_INT >= 19) {
				notification.bigContentView = notificationViews;
			}
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.icon = R.drawable.cover_default;
			notificationManager.notify(314, notification);
		}
	}

	private void updateNotificationCover(Resource musicItem) {
		// Runs only when a notification has been built and a song is current. CoverLoadTask then
		// fills in the cover asynchronously.
		if (notificationViews != null && musicItem != null) {
			CoverLoadTask coverLoadTask = new CoverLoadTask(this);
			coverLoadTask.execute(musicItem);
		}
	}
	
}
