/*
 * Plays the current music list through one MediaPlayer while running as a foreground service. Its
 * public static fields (player, index, state, playing, playbackActive) are shared playback state
 * that PlayerControlReceiver, PlayerPreparedListener and other callers read and write directly.
 * Commands arrive as broadcasts on the PlayerService action, including those relayed from media
 * buttons. playFromList or playIndex picks a wrapped list position, startPlayback prepares it
 * asynchronously, and PlayerPreparedListener starts it. On completion the service advances index
 * and broadcasts control 6 to itself, so the next track goes through the same receiver path.
 */
package com.sysarix.dombira.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.Statics;
import com.sysarix.dombira.receiver.MediaButtonReceiver;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.http.HttpPostRequest;
import com.lidroid.xutils.http.RequestParams;

import java.io.IOException;
import java.util.List;

public class PlayerService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	public static MediaPlayer player;

	public static int index = 0;

	/**
	 * The last known playback position in ms, returned by getPosition while the player is not
	 * prepared. It is reset to 0 whenever a new track is chosen.
	 */
	public static int position = 0;

	public static int state = 0; // 0=播放服务关闭，1正在播放，2上次的暂停，3停止

	/**
	 * When true, onCompletion leaves index unchanged, so the same track plays again.
	 */
	public static boolean repeat = false;

	public static boolean playing;

	public static boolean playbackActive = playing;

	/**
	 * True only from onPrepared until the next startPlayback or onDestroy; it keeps the static
	 * getters from querying an unprepared player.
	 */
	static boolean prepared = false;

	private static int duration = 0;

	private PlayerNotifier notifier;

	private PlayerControlReceiver mReceiver;

	Context context;

	private List<Resource> playList;

	private Resource currentResource;

	String picBaseUrl = "";

	boolean online = false;

	@Override
	public void onCreate() {
		super.onCreate();
		context = PlayerService.this;
		mReceiver = new PlayerControlReceiver(this);

		/**
		 * 动态注册监听音频播放服务的Service
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysarix.dombira.main.PlayerService");
		this.registerReceiver(mReceiver, filter);

		player = new MediaPlayer();
		notifier = new PlayerNotifier(this);
		notifier.startMonitoring();
		Notification notification=new Notification();
		notification.flags|=Notification.FLAG_ONGOING_EVENT;
		notification.flags|=Notification.FLAG_NO_CLEAR;
		notification.flags|=Notification.FLAG_FOREGROUND_SERVICE;
		this.startForeground(1, notification);
		
		//注册远程控制代理
		AudioManager mAudioManager =  (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Routes hardware media buttons to MediaButtonReceiver, which re-broadcasts them as
		// control commands.
		mAudioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void playFromList(int item){
		position = 0;
		// LISTTYPE selects which list is played. The list is re-read on every call, so changes
		// made elsewhere take effect.
		playList = ResourceList.getMusicList(ResourceList.LISTTYPE);// 更新播放数据
		int musicCount = playList.size();

		// An empty list falls back to every local track, stored through
		// ResourceList.setMusicList(playList, 0, true), and restarts at position 0. If the device
		// has no local tracks either, nothing is played.
		if (musicCount == 0) {
			// 列表为空时加载全部本地音乐
			playList = AudioLoader.loadAllTracks(context);
			ResourceList.setMusicList(playList, 0, true);
			item = index = 0;
			musicCount = playList.size();
			if (musicCount == 0) {
				return;
			}
		}

		// Wrapping example with 5 tracks: 5 or 7 becomes 0 and -1 becomes 4, with index updated to
		// match.
		if (item > musicCount) {
			item = 0;
			index = 0;
		}
		if (item == musicCount) {
			index = 0;
			item = index;
		}

		if (item < 0) {
			item = musicCount - 1;
			index = musicCount - 1;
		}

		currentResource = playList.get(item);
		startPlayback(currentResource.getMp3() + "", item);
	}
	
	public void playIndex(int item) {
		position = 0;
		playList = ResourceList.getMusicList(ResourceList.LISTTYPE);// 更新播放数据
		int musicCount = playList.size();

		// Unlike playFromList, an empty list returns here without touching the player.
		if (musicCount == 0) {
			return;
		}

		if (item > musicCount) {
			item = 0;
			index = 0;
		}
		if (item == musicCount) {
			index = 0;
			item = index;
		}

		if (item < 0) {
			item = musicCount - 1;
			index = musicCount - 1;
		}

		currentResource = playList.get(item);
		startPlayback(currentResource.getMp3() + "", item);
	}

	private synchronized void startPlayback(String url, int current) {
		try {
			// reset returns the player to its idle state, so a new data source can be set whatever
			// it was doing before.
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(url);
			player.setOnErrorListener(this);
			
			// Cleared before prepareAsync so that getDuration and getPosition return cached values
			// until PlayerPreparedListener sets it again.
			prepared = false;
			player.prepareAsync();
			player.setOnBufferingUpdateListener(this);
			player.setOnCompletionListener(this);
			// A new listener per track carries the resource and position for this start. If
			// setDataSource throws, these lines are skipped and the exception is only printed.
			player.setOnPreparedListener(new PlayerPreparedListener(this,currentResource,current));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		int listType = ResourceList.LISTTYPE;
		// For list type 1, a finished track posts a play statistic with its id.
		if (currentResource != null && listType == 1) {
			Statics statics = new Statics(context);
			statics.setPlayRate("1");
			statics.setMusicId(currentResource.getId());
			HttpPostRequest request = new HttpPostRequest();
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("json", statics.toString());
			request.post("http://app.example/index.php?c=apptongji&a=mhits", params);
		}
		if (!repeat) {
			index++;
		}
		
		// Control 6 goes to this service's own PlayerControlReceiver, which plays index through
		// playIndex. After the last of 5 tracks, index is 5 and wraps to 0.
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", 6);
		this.sendBroadcast(intent);
		//changeIntent
		Intent changeIntent=new Intent();
		changeIntent.setAction(AppConstants.changeAction);
		sendBroadcast(changeIntent);
	}

	public static int getDuration() {
		if (prepared)
			duration = player.getDuration();// 获取歌曲播放长度
		
		return duration;
	}

	public static int getPosition() {
		if (prepared)
			position = player.getCurrentPosition();// 获取歌曲正在播放的位置
		
		return position;
	}

	final void broadcastState(int playState) {
		Intent sendIntent = new Intent();
		sendIntent.putExtra("state", playState);
		sendIntent.setAction("com.sysarix.dombira.activity.main.MainActivity$PlayerPauseReceiver");
		sendBroadcast(sendIntent);
		sendIntent.setAction("com.sysarix.dombira.activity.main.MusicActivity$PlayerPauseReceiver");
		sendBroadcast(sendIntent);
		sendIntent.setAction("com.sysarix.dombira.activity.main.ScreenLockMusicActivity$PlayerPauseReceiver");
		sendBroadcast(sendIntent);
		sendIntent.setAction("com.sysarix.dombira.activity.main.DownloadedMusicActivity$PlayerPauseReceiver");
		sendBroadcast(sendIntent);
		sendIntent.setAction("com.sysarix.dombira.activity.main.LocalMusicAdapter$PlayerPauseReceiver");
		sendBroadcast(sendIntent);
		sendIntent.setAction("com.sysarix.dombira.activity.main.RecentPlayedMusicActivity$PlayerPauseReceiver");
		sendBroadcast(sendIntent);
	}

	@Override
	public void onDestroy() {
		//解绑远程控制代理
		AudioManager mAudioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.unregisterMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
		// Media buttons and control broadcasts are detached before the player is released.
		// prepared is then cleared so the static getters stop calling the released player.
		unregisterReceiver(mReceiver);
		player.release();
		prepared = false;
		super.onDestroy();
	}
}
