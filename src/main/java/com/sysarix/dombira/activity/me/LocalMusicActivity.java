/*
 * Lists the audio tracks found on the device and drives the shared player through broadcasts.
 * onCreate loads all tracks with AudioLoader, builds the list and the bottom bar, and registers
 * three receivers that stay live until onDestroy. Every play request first hands musicList to
 * ResourceList, then broadcasts a numbered control to the PlayerService action: playAll sends 7, a
 * row tap sends 6 and next sends 5. The play/pause toggle sends its new state, 1 or 2. The bottom
 * bar is filled from CurrentResource in onStart or from a player intent, and album art is cached
 * per album id in albumBitmaps.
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
import com.sysarix.dombira.adapter.LocalMusicAdapter;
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

/**
 * 手机音乐
 * */
public class LocalMusicActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView musicListView;
	private LocalMusicAdapter musicAdapter;
	private DombiraTextView musicSumView, backButton, titleView;
	private LinearLayout playAllLayout, bottomLayout,bottomPlayer;
	private ImageView bottomAlbum, playerStateButton, playNextButton ,recentButton;
	private DombiraTextView bottomTitle, bottomArtist;
	List musicList;
	private Context context;
	LocalMusicIntentReceiver localReceiver;
	LocalMusicReceiver deletedReceiver;
	private LocalMusicStateReceiver playerReceiver;
	/**
	 * 0 means not yet known; togglePlayState treats it like paused, so the first tap asks to play.
	 */
	int playerState = 0;

	static final int STATE_PLAY = 0x1;
	static final int STATE_PAUSE = 0x2;
	int currentIndex;
	/**
	 * Maps an album id string to its Bitmap; it is filled only by loadBottomAlbum's fallback path
	 * and never cleared while the activity lives.
	 */
	Map albumBitmaps =new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localmusic);
		context = this;
		// 获取所有歌曲
		musicList = AudioLoader.loadAllTracks(context);
		initViews();
		registerReceivers();
	}

	private void registerReceivers() {
		localReceiver = new LocalMusicIntentReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.sysarix.dombira.activity.me.LocalMusicActivity");
		registerReceiver(localReceiver, intentFilter);

		deletedReceiver = new LocalMusicReceiver(this);
		IntentFilter deletedFilter = new IntentFilter();
		deletedFilter
				.addAction("com.sysarix.dombira.activity.me.DeletedReceiver");
		registerReceiver(deletedReceiver, deletedFilter);
		
		playerReceiver=new LocalMusicStateReceiver(this);
		IntentFilter playerFilter = new IntentFilter();
		playerFilter
				.addAction("com.sysarix.dombira.activity.main.LocalMusicAdapter$PlayerPauseReceiver");
		registerReceiver(playerReceiver, playerFilter);
	}

	private void initViews() {
		musicSumView = (DombiraTextView) findViewById(R.id.music_sum);
		playAllLayout = (LinearLayout) findViewById(R.id.local_btn_playAll);
		musicListView = (ListView) findViewById(R.id.mp3lists);
		musicAdapter = new LocalMusicAdapter(context, musicList);
		musicListView.setAdapter(musicAdapter);
		musicListView.setOnItemClickListener(this);
		playAllLayout.setOnClickListener(new LocalMusicPlayListener(this));
		// The same count is shown here and sent to the home screen with control 3 by sendHomeInfo.
		int musicCount = getMusicCount();
		musicSumView.setText(musicCount + "");

		backButton = (DombiraTextView) findViewById(R.id.back);
		backButton.setOnClickListener(new LocalMusicFinishListener(this));
		titleView = (DombiraTextView) findViewById(R.id.title);
		titleView.setText(R.string.my_music_from_phone);

		/**
		 * 下面是底部状态栏
		 * */
		bottomLayout = (LinearLayout) findViewById(R.id.btm_linear);
		bottomPlayer = (LinearLayout) findViewById(R.id.btm_player);
		bottomAlbum = (ImageView) findViewById(R.id.btm_album);
		bottomTitle = (DombiraTextView) findViewById(R.id.btm_title);
		bottomArtist = (DombiraTextView) findViewById(R.id.btm_artist);
		playerStateButton = (ImageView) findViewById(R.id.player_state);
		playNextButton = (ImageView) findViewById(R.id.play_next);
		playerStateButton.setOnClickListener(this);
		playNextButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		recentButton = (ImageView) findViewById(R.id.music_recent);
		recentButton.setOnClickListener(this);
		
		sendHomeInfo(musicCount);
	}

	private void sendHomeInfo(int musicCount) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		intent.putExtra("control", 3);
		intent.putExtra("sum", musicCount);
		sendBroadcast(intent);
	}

	protected void playAll() {
		sendPlayerControl(7, 0);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Animates from the tapped row's album image to the bottom-bar album before asking the
		// service to play that row.
		View end = findViewById(R.id.btm_album);
		View start = view.findViewById(R.id.img_album);
		FlyingAnimationUtils.flyingAnimation(context, start, end);
		sendPlayerControl(6, position);
	}

	protected void sendPlayerControl(int controlId, int index) {
		// Publishes this screen's list as the current play list on every control, so the index
		// sent below refers to musicList.
		ResourceList.setMusicList(musicList,0,true);
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", controlId);
		// Sent one-based: tapping the first row (position 0) sends index 1, and playAll also sends
		// index 1.
		intent.putExtra("index", index + 1);
		intent.putExtra("listType", 0);
		sendBroadcast(intent);
	}

	public int getMusicCount() {
		return musicList.size();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btm_linear:
			openPlayerActivity();
			break;
		case R.id.music_recent:
			startActivity(new Intent(context, RecentPlayedMusicActivity.class));
			break;
		case R.id.player_state:
			togglePlayState();
			break;
		case R.id.play_next:
			playNext();
			break;
		}
	}

	private void loadBottomAlbum(String url) {
		Bitmap bitmap = null;
		// A non-empty poster URL goes through Glide at 100x100 with a default cover on error;
		// otherwise the art is looked up from the current track's ids.
		if (!StringUtils.isEmptyOrNull(url)) {
			Glide.with(this).load(url).override(100, 100).error(R.drawable.cover_default).into(bottomAlbum);
		} else {
			Resource music = CurrentResource.getCurtrentMusic();
			String albumIdStr = music.getAlbum_id();
			String songIdStr = music.getId();
			
			// A cache hit skips the AudioLoader lookup; on a miss the art is loaded and stored
			// under albumIdStr as it stands after the -1 substitution below.
			if (albumBitmaps!=null&&albumBitmaps.containsKey(albumIdStr)) {
				bitmap = (Bitmap) albumBitmaps.get(albumIdStr);
			} else {

				// Empty ids become "-1" so Long.parseLong gets a number; for example, a track with
				// no album id asks AudioLoader for album -1.
				if(StringUtils.isEmptyOrNull(songIdStr)){
					songIdStr= "-1";
				}
				if(StringUtils.isEmptyOrNull(albumIdStr)){
					albumIdStr= "-1";
				}
				long albumId = Long.parseLong(albumIdStr);
				long songId = Long.parseLong(songIdStr);
				bitmap = AudioLoader.getAlbumArt(this, songId, albumId, true,
						true);
				albumBitmaps.put(albumIdStr, bitmap);
			}
			bottomAlbum.setImageBitmap(bitmap);

		}
	}

	private void playNext() {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", 5);
		sendBroadcast(intent);
	}

	private void togglePlayState() {
		Resource music = CurrentResource.getCurtrentMusic();
		// With no current track only a toast is shown and nothing is broadcast; openPlayerActivity
		// does the same.
		if (music == null) {
			ToastUtils.showMessage(context, "ءان قويىڭىز");
		} else {

			// Toggle: 0 or 2 (paused) becomes 1, and 1 becomes 2. The new state itself is
			// broadcast as the control code, then the icon is redrawn to match.
			if (playerState == STATE_PAUSE || playerState == 0) {
				playerState = STATE_PLAY;
			} else if (playerState == STATE_PLAY) {
				playerState = STATE_PAUSE;
			}
			Intent intent = new Intent();
			intent.setAction("com.sysarix.dombira.main.PlayerService");
			intent.putExtra("control", playerState);
			sendBroadcast(intent);
			updatePlayStateIcon();
		}
	}

	private void openPlayerActivity() {
		Resource music = CurrentResource.getCurtrentMusic();
		if (music == null) {
			ToastUtils.showMessage(context, "ءان قويىڭىز");
		} else {
			Intent intent = new Intent();
			// Passes the service's static index so MusicActivity opens on the current track;
			// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MusicActivity in the
			// task.
			intent.putExtra("position",
					PlayerService.index);
			intent.setClass(this, MusicActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	final void updatePlayStateIcon() {
		// Shows the pause icon only while the state is 1; both 2 and 0 show the play icon.
		if (STATE_PLAY == playerState) {
			playerStateButton.setImageResource(R.drawable.player_btn_radio_pause_normal);
		} else {
			playerStateButton.setImageResource(R.drawable.player_btn_radio_play_normal);
		}
	}

	@Override
	protected void onStart() {
		// Refreshed on every start, so the bar reflects a track that changed while this screen was
		// hidden.
		Resource music = CurrentResource.getCurtrentMusic();
		if(music!=null){
			updateBottomInfo(music);
		}
		super.onStart();
	}
	
	public void updateSum(Intent intent) {
		// A missing "sum" extra shows 0.
		int count = intent.getIntExtra("sum", 0);
		musicSumView.setText(count + "");
	}

	private void updateBottomInfo(Resource music) {
		String url = music.getPoster();
		String name = music.getArtist();
		String title = music.getTitle();
		loadBottomAlbum(url);
		bottomTitle.setText(title);
		bottomArtist.setText(name);
		// Here the state comes from the service's static playing flag, not from this screen's
		// toggle history.
		if(PlayerService.playing){
			playerState = STATE_PLAY;
		}else{
			playerState = STATE_PAUSE;
		}
		updatePlayStateIcon();
	}

	final void updateBottomInfoFromIntent(Intent intent) {
		 // Reads the sender's keys "picPath", "sName", "mName" and "state"; "state" defaults to 0,
		 // which shows the play icon.
		 currentIndex= intent.getIntExtra("current", -1);
		String url = intent.getStringExtra("picPath");
		String name = intent.getStringExtra("sName");
		String title = intent.getStringExtra("mName");
		playerState = intent.getIntExtra("state", 0);
		loadBottomAlbum(url);
		bottomTitle.setText(title);
		bottomArtist.setText(name);
		updatePlayStateIcon();
	}

	@Override
	protected void onDestroy() {
		// Each receiver registered in registerReceivers is removed here, before the superclass
		// teardown.
		unregisterReceiver(localReceiver);
		unregisterReceiver(deletedReceiver);
		unregisterReceiver(playerReceiver);
		super.onDestroy();
	}
}
