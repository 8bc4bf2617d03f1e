/*
 * Lists the audio tracks found under musicDir and keeps a bottom mini-player in sync with
 * CurrentResource. It controls PlayerService only through broadcasts that carry a "control" int.
 * Before any play request, sendPlayerControl publishes the local track list to ResourceList, so
 * the service plays from this screen's list. The mini-player is refreshed from CurrentResource in
 * onStart and from intent extras in showFromIntent. currentState is the shared flag that decides
 * both the play or pause icon and the next control value sent.
 */
package com.sysarix.dombira.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.BaseActivity;
import com.sysarix.dombira.activity.main.MusicActivity;
import com.sysarix.dombira.adapter.DownloadedMusicAdapter;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.animation.FlyingAnimationUtils;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadedMusicActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout playAllButton;
	private DownloadedMusicAdapter musicAdapter;
	private ListView musicList;
	private DombiraTextView return_textView, musicCount, activity_title;

	private List muslist;
	/**
	 * The path handed to AudioLoader.searchTracksByPath when the list is built.
	 */
	private String musicDir = "/dombira/music/";
	private Context context;
	private LinearLayout download_linear, player_layout;
	private ImageView player_pic, playerStateButton, playNextButton;
	private DombiraTextView bottom_text, bottom_info;
	/**
	 * currentState is 0 before anything is known, 1 while playing (the pause icon is shown) and 2
	 * while paused (the play icon is shown).
	 */
	int index, currentState = 0;

	/**
	 * Caches album-art bitmaps by album id string. Null results are stored too, so a failed lookup
	 * is not repeated.
	 */
	Map album = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downmusic);
		context = this;
		bindViews();
		registerReceivers();
	}

	DownloadedMusicReceiver musicReceiver;
	private DownloadedMusicStateReceiver playReceiver;

	/**
	 * Both receivers are registered here in onCreate and unregistered in onDestroy, so they live
	 * exactly as long as the activity.
	 */
	private void registerReceivers() {

		musicReceiver = new DownloadedMusicReceiver(this);
		IntentFilter musicFilter = new IntentFilter();
		musicFilter.addAction("com.sysarix.dombira.activity.me.DownloadedMusicActivity");
		registerReceiver(musicReceiver, musicFilter);

		// 播放暂停按钮的接收器的注册
		playReceiver = new DownloadedMusicStateReceiver(this);
		IntentFilter playFilter = new IntentFilter();
		playFilter.addAction("com.sysarix.dombira.activity.main.DownloadedMusicActivity$PlayerPauseReceiver");
		registerReceiver(playReceiver, playFilter);
	}

	private void bindViews() {
		musicList = (ListView) findViewById(R.id.mp3lists);
		download_linear = (LinearLayout) findViewById(R.id.btm_linear);
		player_layout = (LinearLayout) findViewById(R.id.btm_player);
		player_pic = (ImageView) findViewById(R.id.btm_album);
		bottom_text = (DombiraTextView) findViewById(R.id.btm_title);
		bottom_info = (DombiraTextView) findViewById(R.id.btm_artist);
		playerStateButton = (ImageView) findViewById(R.id.player_state);
		playNextButton = (ImageView) findViewById(R.id.play_next);
		playerStateButton.setOnClickListener(this);
		playNextButton.setOnClickListener(this);
		download_linear.setOnClickListener(this);

		currentRecent = (ImageView) findViewById(R.id.music_recent);
		currentRecent.setOnClickListener(this);

		// The track list is loaded once. The count label and every later play request use this
		// same snapshot.
		muslist = AudioLoader.searchTracksByPath(this, musicDir);

		musicAdapter = new DownloadedMusicAdapter(this, muslist);

		musicList.setAdapter(musicAdapter);

		musicList.setOnItemClickListener(this);
		musicCount = (DombiraTextView) findViewById(R.id.music_sum);

		playAllButton = (LinearLayout) findViewById(R.id.local_btn_playAll);
		playAllButton
				.setOnClickListener(new DownloadedMusicPlayListener(this));
		// The empty string is appended because setText(int) would treat the count as a string
		// resource id.
		musicCount.setText(getMusicCount() + "");

		return_textView = (DombiraTextView) findViewById(R.id.back);
		return_textView.setOnClickListener(new DownloadedMusicFinishListener(
				this));

		activity_title = (DombiraTextView) findViewById(R.id.title);
		activity_title.setText(R.string.my_music_from_dombira);

	}

	ImageView currentRecent;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btm_linear:
			showPlayer();
			break;
		case R.id.music_recent:
			Intent intent = new Intent(this, RecentPlayedMusicActivity.class);
			startActivity(intent);
			break;
		case R.id.player_state:
			playAction();
			break;
		case R.id.play_next:
			playNextSong();
			break;
		}

	}

	// 接收网络资源更新播放图片
	private void setAlbumCover(String url) {
		// A non-empty URL is loaded by Glide at 100x100, with cover_default on error. Otherwise
		// the art comes from local storage for the current track.
		if (!StringUtils.isEmptyOrNull(url)) {
			Glide.with(this).load(url).override(100, 100)
					.error(R.drawable.cover_default).into(player_pic);
		} else {

			Resource res = CurrentResource.getCurtrentMusic();
			String albumId = res.getAlbum_id();
			String mid = res.getId();
			Bitmap bitmap = null;
			if (album == null || !album.containsKey(albumId)) {
				// Empty ids become "-1" so that Long.parseLong does not fail on them. As a result,
				// every track without an album id shares the cache entry "-1".
				if (StringUtils.isEmptyOrNull(mid)) {
					mid = "-1";
				}
				if (StringUtils.isEmptyOrNull(albumId)) {
					albumId = "-1";
				}
				bitmap = AudioLoader.getAlbumArt(this, Long.parseLong(mid),
						Long.parseLong(albumId), true, true);
				album.put(albumId, bitmap);
			} else {
				// A cached entry is returned as is, even when it is null.
				bitmap = (Bitmap) album.get(albumId);
			}

			player_pic.setImageBitmap(bitmap);
		}
	}

	private void playNextSong() {

		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", 5);
		sendBroadcast(intent);
	}

	/**
	 * Flips the state and broadcasts the new value as the control. For example, while playing (1)
	 * a tap sends 2 and shows the play icon; from 0 or 2 a tap sends 1.
	 */
	private void playAction() {
		if (CurrentResource.getCurtrentMusic() == null) {
			ToastUtils.showMessage(context, "\u0621\u0627\u0646 \u0642\u0648\u064a\u0649\u06ad\u0649\u0632");
		} else {

			switch (currentState) {
			case 0:// 没有待播放资源
			case 2:// 当前暂停
				currentState = 1;
				break;
			case 1:// 当前正在播放
				currentState = 2;
				break;
			}
			Intent intent = new Intent();
			intent.setAction("com.sysarix.dombira.main.PlayerService");
			intent.putExtra("control", currentState);
			sendBroadcast(intent);

			updatePlayButton();
		}
	}

	/**
	 * Opens MusicActivity at PlayerService.index. With FLAG_ACTIVITY_CLEAR_TOP, an existing
	 * MusicActivity instance in the task is brought forward and the activities above it are
	 * removed.
	 */
	private void showPlayer() {
		if (CurrentResource.getCurtrentMusic() == null) {
			ToastUtils.showMessage(context, "\u0621\u0627\u0646 \u0642\u0648\u064a\u0649\u06ad\u0649\u0632");
		} else {
			Intent intent = new Intent();
			intent.putExtra("position", PlayerService.index);
			intent.setClass(this, MusicActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	final void updatePlayButton() {
		if (1 == currentState) {
			playerStateButton
					.setImageResource(R.drawable.player_btn_radio_pause_normal);
		} else {
			playerStateButton
					.setImageResource(R.drawable.player_btn_radio_play_normal);
		}
	}

	@Override
	protected void playAll() {
		sendPlayerControl(7, 0);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		View flypic = this.findViewById(R.id.btm_album);
		View itempic = view.findViewById(R.id.img_album);
		// Animates the tapped row's image toward the mini-player cover, then requests playback of
		// that position with control 6.
		FlyingAnimationUtils.flyingAnimation(context, itempic, flypic);
		sendPlayerControl(6, position);

	}

	/**
	 * Publishes muslist to ResourceList first, so the service resolves the index against this
	 * list. The index sent is one-based: position 0 goes out as 1. The listType of 0 matches the 0
	 * passed to setMusicList.
	 */
	protected void sendPlayerControl(int control, int index) {
		ResourceList.setMusicList(muslist, 0, true);

		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", control);
		intent.putExtra("index", index + 1);
		intent.putExtra("listType", 0);

		sendBroadcast(intent);
	}

	@Override
	protected void onStart() {
		// Refreshes the mini-player each time the screen becomes visible; with no current track,
		// the views keep their layout defaults.
		Resource res = CurrentResource.getCurtrentMusic();
		if (res != null) {
			showResource(res);
		}
		super.onStart();
	}

	private void showResource(Resource res) {
		String picpath = res.getPoster();
		String sName = res.getArtist();
		String mName = res.getTitle();

		setAlbumCover(picpath);
		bottom_text.setText(mName);
		bottom_info.setText(sName);
		// The state is taken from the static PlayerService.playing flag, not from currentState's
		// previous value.
		if (PlayerService.playing) {
			currentState = 1;
		} else {
			currentState = 2;
		}
		updatePlayButton();
	}

	/**
	 * Fills the mini-player from the extras "current" (default -1), picPath, sName, mName and
	 * "state" (default 0). When picPath is empty, setAlbumCover falls back to CurrentResource for
	 * the art.
	 */
	void showFromIntent(Intent intent) {

		index = intent.getIntExtra("current", -1);

		String picpath = intent.getStringExtra("picPath");
		String sName = intent.getStringExtra("sName");
		String mName = intent.getStringExtra("mName");
		currentState = intent.getIntExtra("state", 0);

		setAlbumCover(picpath);
		bottom_text.setText(mName);
		bottom_info.setText(sName);
		updatePlayButton();
	}

	public int getMusicCount() {
		return muslist.size();
	}

	@Override
	protected void onDestroy() {
		// Unregisters both receivers from registerReceivers before the activity is torn down.
		unregisterReceiver(musicReceiver);
		unregisterReceiver(playReceiver);
		super.onDestroy();
	}

}
