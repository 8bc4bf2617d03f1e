/*
 * Plays a single welcome track fetched from the network and reports progress to WelcomeActivity
 * through broadcasts. onCreate registers the WelcomeControlReceiver, creates the static player and
 * runs WelcomeFetchTask on a three-thread pool. The fetch result reaches playUrl, which starts
 * asynchronous preparation, and WelcomePreparedListener then starts playback. The activity gets a
 * "control" extra: 0 while buffering, 1 on completion, and 2 on error or when no URL came back.
 */
package com.sysarix.dombira.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.sysarix.dombira.util.StringUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelcomePlayerService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * Static so WelcomeControlReceiver can stop and release it.
	 */
	public static MediaPlayer player;

	int index;

	boolean online = false;

	boolean prepared = false;

	int state = 0;

	private WelcomeControlReceiver controlReceiver;

	/**
	 * Kept so that control 30 can cancel a fetch still in progress.
	 */
	ExecutorService executor;

	@Override
	public void onCreate() {
		super.onCreate();
		controlReceiver = new WelcomeControlReceiver(this);
		/**
		 * 动态注册监听音频播放服务的Service
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysarix.dombira.service.WelcomePlayerService$MusicServiceReceiver");
		this.registerReceiver(controlReceiver, filter);
		player = new MediaPlayer();
		WelcomeFetchTask welcomeFetchTask = new WelcomeFetchTask(this);
		executor = Executors.newFixedThreadPool(3);
		welcomeFetchTask.executeOnExecutor(executor, new Void[] {});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void playUrl(String url) {
		index = 0;
		// A missing URL is reported right away as control 2, the same code as a playback error.
		if (StringUtils.isEmptyOrNull(url)) {
			Intent intent = new Intent();
			intent.setAction("com.sysarix.dombira.activity.welcome.WelcomeActivity.PlayInfoReceiver");
			intent.putExtra("control", 2);
			sendBroadcast(intent);
		} else {
			startPlayback(url);
		}
	}

	private synchronized void startPlayback(String url) {
		try {
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(url);
			player.setOnErrorListener(this);
			// Cleared before the asynchronous prepare; WelcomePreparedListener sets it when the
			// track is ready to start.
			prepared = false;
			player.prepareAsync();
			player.setOnBufferingUpdateListener(this);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(new WelcomePreparedListener(this));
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
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.welcome.WelcomeActivity.PlayInfoReceiver");
		intent.putExtra("control", 2);// 播放错误。
		sendBroadcast(intent);
		// Returning true marks the error as handled, so onCompletion does not also send control 1.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Sent on every buffering update, without the percentage.
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.welcome.WelcomeActivity.PlayInfoReceiver");
		intent.putExtra("control", 0);// 缓存
		sendBroadcast(intent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.welcome.WelcomeActivity.PlayInfoReceiver");
		intent.putExtra("control", 1);// 播放完毕。
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		// The player and executor are released by the control 30 path, not here.
		unregisterReceiver(controlReceiver);
		super.onDestroy();
	}

}
