/*
 * Finishes a track switch once MediaPlayer has prepared the source: it marks playback active,
 * publishes the resource as current and tells the screens what is playing. One intent carrying the
 * track's position, artwork, artist, title, like rate, list type and state is broadcast under four
 * screen actions, followed by a bare playAction broadcast. For list type 1 it also posts a click
 * statistic. The track is then added to the recent list, and the player is started last, after
 * prepared is set so PlayerService's duration and position getters begin querying it.
 */
package com.sysarix.dombira.service;

import android.content.Intent;
import android.media.MediaPlayer;

import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.Statics;
import com.sysarix.dombira.data.dao.impl.ResourceRecentDaoImpl;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.util.http.HttpPostRequest;
import com.lidroid.xutils.http.RequestParams;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final PlayerService service;

	/**
	 * The playlist position handed in by startPlayback, sent as the "current" extra.
	 */
	private int index;

	private Resource resource;

	public PlayerPreparedListener(PlayerService service, Resource resource,
			int current) {
		super();
		this.service = service;
		this.resource = resource;
		index = current;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		PlayerService.playing = true;
		PlayerService.playbackActive = true;
		String picPath = "";
		String sName = "";
		String mName = "";
		String likeRate = "";

		int listType = ResourceList.LISTTYPE;
		CurrentResource.setCurtrentMusic(resource, listType);
		// Appending "" makes each getter's value a String; a null becomes the text "null".
		picPath = resource.getPoster() + "";
		sName = resource.getArtist() + "";
		mName = resource.getTitle() + "";
		likeRate = resource.getLikeRate() + "";
		
		if (listType == 1) {
			Statics statics = new Statics(service.context);
			// For list type 1 the poster is prefixed with the service's picBaseUrl; for other
			// types the poster value is sent as it is.
			picPath = service.picBaseUrl + resource.getPoster();
			statics.setClickRate("1");
			statics.setMusicId(resource.getId());
			HttpPostRequest request = new HttpPostRequest();
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("json", statics.toString());
			request.post("http://app.example/index.php?c=apptongji&a=mhits", params);
		}
		Intent sendIntent = new Intent();
		sendIntent.putExtra("current", index);
		sendIntent.putExtra("picPath", picPath);
		sendIntent.putExtra("sName", sName);
		sendIntent.putExtra("mName", mName);
		sendIntent.putExtra("likeRate", likeRate);
		sendIntent.putExtra("listType", listType);
		/*
		 * 0=播放服务关闭，1正在播放，2上次的暂停，3停止
		 */
		sendIntent.putExtra("state", PlayerService.state);
		sendIntent
				.setAction("com.sysarix.dombira.activity.main.MainActivity");
		service.sendBroadcast(sendIntent);

		// The same intent is reused and only the action changes, so all four receivers get
		// identical extras.
		sendIntent.setAction("com.sysarix.dombira.activity.me.DownloadedMusicActivity");
		service.sendBroadcast(sendIntent);

		sendIntent
				.setAction("com.sysarix.dombira.activity.me.RecentPlayedMusicActivity");
		service.sendBroadcast(sendIntent);
		
		sendIntent
		.setAction("com.sysarix.dombira.activity.me.LocalMusicActivity");
		service.sendBroadcast(sendIntent);
		
		Intent intent = new Intent();
		intent.setAction(AppConstants.playAction);
		service.sendBroadcast(intent);

		ResourceRecentDaoImpl dao = new ResourceRecentDaoImpl(service.context);
		dao.crateRecentList(resource);
		
		try {
			if (!mediaPlayer.isPlaying()) {
				PlayerService.prepared = true;
				mediaPlayer.start();
			}
		} catch (Exception e) {
			
		}
	}
}
