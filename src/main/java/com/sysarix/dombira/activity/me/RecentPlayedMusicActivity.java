/*
 * Shows the recently played tracks from the recent-play DAO in a list, with a bottom bar for the
 * current track and its play and next buttons. Playback is driven only by broadcasts carrying a
 * "control" code to the player service action. Tapping a row or "play all" first installs this
 * list through ResourceList.setMusicList with list type 1. playState mirrors the player: 0 means
 * not yet known, 1 playing and 2 paused, and updatePlayButton picks the icon from it. Two
 * receivers are registered in onCreate and unregistered in onDestroy, and reloadFromIntent
 * rebuilds the list and bottom bar from an intent's extras.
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
import com.sysarix.dombira.adapter.RecentPlayedAdapter;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.dao.impl.ResourceRecentDaoImpl;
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

public class RecentPlayedMusicActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Context context;
	private ListView listView;
	/**
	 * Raw list returned by the DAO. The adapter, the count text and sendControl all read it, and
	 * reloadFromIntent replaces it wholesale.
	 */
	private List resources;
	private DombiraTextView backView;
	private DombiraTextView title_name;
	private DombiraTextView musicSumView;
	private LinearLayout playAllButton;
	private RecentPlayedAdapter adapter;
	private LinearLayout bottomBar;
	private ImageView bottomAlbum;
	private DombiraTextView bottomTitle;
	private DombiraTextView bottomArtist;
	private ImageView playerStateButton;
	private ImageView playNextButton;
	
	private RefreshReceiver musicReceiver;
	private PlayStateReceiver playerPauseReceiver;
	
	/**
	 * Set only by reloadFromIntent from the "current" extra, which defaults to -1 when absent.
	 */
	int currentIndex;//当前播放的曲目
	/**
	 * togglePlayback moves 0 or 2 to 1 and moves 1 to 2; showResource sets it to 1 or 2 from
	 * PlayerService.playing.
	 */
	int playState = 0;
	
	/**
	 * Album art keyed by album id string, including the "-1" fallback id. Entries live as long as
	 * the activity and are never evicted.
	 */
	Map bitmapCache = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recentplayed);
		context = this;
		initViews();
		registerReceivers();
	}

	private void registerReceivers() {
		musicReceiver = new RefreshReceiver(this);
		IntentFilter musicFilter = new IntentFilter();
		// The action is this class's own qualified name; only broadcasts with exactly this string
		// reach RefreshReceiver.
		musicFilter.addAction("com.sysarix.dombira.activity.me.RecentPlayedMusicActivity");
		registerReceiver(musicReceiver, musicFilter);
		
		playerPauseReceiver = new PlayStateReceiver(this);
		IntentFilter pauseFilter = new IntentFilter();
		// Senders must use this exact string, which names the main package and a nested receiver,
		// not this class's real location.
		pauseFilter.addAction("com.sysarix.dombira.activity.main.RecentPlayedMusicActivity$PlayerPauseReceiver");
		registerReceiver(playerPauseReceiver, pauseFilter);
	}


	private void initViews() {
		listView = (ListView) findViewById(R.id.mp3lists);
		bottomBar = (LinearLayout) findViewById(R.id.btm_linear);
	    bottomAlbum = (ImageView) findViewById(R.id.btm_album);
		bottomTitle = (DombiraTextView) findViewById(R.id.btm_title);
	    bottomArtist = (DombiraTextView) findViewById(R.id.btm_artist);
		playerStateButton = (ImageView) findViewById(R.id.player_state);
		playNextButton = (ImageView) findViewById(R.id.play_next);
		
		playerStateButton.setOnClickListener(this);
		playNextButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		
		ResourceRecentDaoImpl dao = new ResourceRecentDaoImpl(context);
		resources = dao.getAll();
		
		adapter = new RecentPlayedAdapter(this, resources);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		musicSumView = (DombiraTextView) findViewById(R.id.music_sum);
		playAllButton = (LinearLayout) findViewById(R.id.local_btn_playAll);
		playAllButton.setOnClickListener(new RecentPlayAllListener(this));
		// Appending "" turns the count into text; the count reflects the list at load time only.
		musicSumView.setText(resources.size()+"");
		
		backView = (DombiraTextView) findViewById(R.id.back); // 返回部分
		backView.setOnClickListener(new CloseClickListener(this));
		
		title_name = (DombiraTextView) findViewById(R.id.title);
		title_name.setText(R.string.my_music_from_his);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btm_linear:
			openPlayer();
			break;
		case R.id.player_state:
			togglePlayback();
			break;
		case R.id.play_next:
			sendNextBroadcast();
			break;
		
		default:
			break;
		}
		
	}
	
	/**
	 * An empty or null url falls back to the embedded art of CurrentResource's track, not of any
	 * track passed in, cached per album id. A non-empty url goes through Glide at 100x100 and
	 * shows the default cover if the load fails.
	 */
	private void loadCover(String coverUrl){
		if(StringUtils.isEmptyOrNull(coverUrl)){
			// no cover url: use the embedded album art, cached per album id
			Resource resource = CurrentResource.getCurtrentMusic();
			String albumId = resource.getAlbum_id();
			String songId = resource.getId();
			Bitmap bitmap;
			if(bitmapCache!=null && bitmapCache.containsKey(albumId)){
				bitmap = (Bitmap) bitmapCache.get(albumId);
			}else{
				// Empty ids become "-1" so Long.parseLong gets a number: an albumId of "" is
				// passed as -1L. A non-numeric id would throw NumberFormatException.
				if(StringUtils.isEmptyOrNull(songId)){
					songId = "-1";
				}
				if(StringUtils.isEmptyOrNull(albumId)){
					albumId = "-1";
				}
				bitmap = AudioLoader.getAlbumArt(this, Long.parseLong(songId), Long.parseLong(albumId), true, true );
				// The key is the id after the "-1" replacement, so every track with an empty album
				// id stores its art under "-1".
				bitmapCache.put(albumId, bitmap);
			}
			bottomAlbum.setImageBitmap(bitmap);
		}else{
			Glide.with(this)
	        .load(coverUrl)
	        .override(100, 100)//覆写尺寸
	        .error(R.drawable.cover_default)
	        .into(bottomAlbum);
		}
	 	
	}
	
	private void sendNextBroadcast(){
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		// Control 5 is sent with no index or list extras.
		intent.putExtra("control", 5);;
		sendBroadcast(intent);
	}
	
    private void togglePlayback() {
    	if(CurrentResource.getCurtrentMusic() == null){
			ToastUtils.showMessage(context, "ءان قويىڭىز");
		} else {
			// Example: after showResource saw a paused player, playState is 2; a tap makes it 1
			// and sends control 1, and the next tap sends 2.
			if(playState==0 || playState==2){
				playState=1;
			}else if(playState==1){
				playState=2;
			}
			Intent intent = new Intent();
			intent.setAction("com.sysarix.dombira.main.PlayerService");
			intent.putExtra("control", playState);;
			sendBroadcast(intent);
			// The icon changes as soon as the broadcast is sent, without waiting for the service
			// to confirm.
			updatePlayButton();
    	}

    }
    
    private void openPlayer(){
    	if(CurrentResource.getCurtrentMusic() == null){
			ToastUtils.showMessage(context, "ءان قويىڭىز");
		} else {
    	Intent intent = new Intent();
    	// The position comes from PlayerService's static index, not from this list.
    	intent.putExtra("position", PlayerService.index);
    	intent.setClass(this, MusicActivity.class);
    	// CLEAR_TOP reuses a MusicActivity already in the task and closes the activities above it.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
		}

    }
    
    final void updatePlayButton() {
        if (1 == playState) {
        	playerStateButton.setImageResource(R.drawable.player_btn_radio_pause_normal);
        } else {
        	playerStateButton.setImageResource(R.drawable.player_btn_radio_play_normal);
        }
    }
	
	/**
	 * Control 7 with index 0, which sendControl turns into 1.
	 */
	protected void playAll() {
		sendControl(7, 0);
	}

	/**
	 * Animates the tapped row's album image flying to the bottom bar's album view, then asks the
	 * service to play that row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//动画效果
		View targetView = findViewById(R.id.btm_album);
		View originView = view.findViewById(R.id.img_album);
		FlyingAnimationUtils.flyingAnimation(context, originView, targetView);
		sendControl(6, position);
	}
	
	protected void sendControl(int control, int index) {
		  // Installs this list before every control broadcast, so the service indexes into it.
		  // listType 1 here matches the extra below.
		  ResourceList.setMusicList(resources, 1, true);
		  Intent intent = new Intent();
		  intent.setAction("com.sysarix.dombira.main.PlayerService"); 
		  intent.putExtra("control", control);
		  // The index is sent 1-based: row 0 becomes 1 and row 4 becomes 5.
		  intent.putExtra("index", index+1);
		  intent.putExtra("listType", 1);
		  sendBroadcast(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	@Override
	protected void onStart() {
		// Runs on each return to the screen. With no current track, the bottom bar keeps whatever
		// it showed before.
		Resource resource = CurrentResource.getCurtrentMusic();
		if(resource != null){
			showResource(resource);
		}
		super.onStart();
	}
	
	private void showResource(Resource resource){
		String coverUrl = resource.getPoster();
		String artistName = resource.getArtist();
		String musicName = resource.getTitle();
		
		loadCover(coverUrl);
		bottomTitle.setText(musicName);
		bottomArtist.setText(artistName);
		
		// Uses the service's static flag, so after this call playState is never 0.
		if( PlayerService.playing ){
			playState = 1;
		} else {
			playState = 2;
		}
		
		updatePlayButton();
	}
	
	/**
	 * Re-queries the DAO and attaches a fresh adapter, then fills the bottom bar from the
	 * "picPath", "sName", "mName" and "state" extras. A missing "state" gives 0, which shows the
	 * play icon.
	 */
	void reloadFromIntent(Intent intent){
		ResourceRecentDaoImpl dao = new ResourceRecentDaoImpl(context);
		resources = dao.getAll();
		
		musicSumView.setText(resources.size()+"");
		
		adapter = new RecentPlayedAdapter(this, resources);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		currentIndex = intent.getIntExtra("current", -1);
		String coverUrl = intent.getStringExtra("picPath");
		String artistName = intent.getStringExtra("sName");
		String musicName = intent.getStringExtra("mName");
		playState = intent.getIntExtra("state", 0);
		
		loadCover(coverUrl);
		bottomTitle.setText(musicName);
		bottomArtist.setText(artistName);
		
		updatePlayButton();
	}	

	@Override
	protected void onDestroy() {
		// Each receiver was registered exactly once in onCreate, so each is unregistered exactly
		// once here.
		unregisterReceiver(musicReceiver);
		unregisterReceiver(playerPauseReceiver);
		super.onDestroy();
	}

	public void finish() {
		super.finish();
	}
}
