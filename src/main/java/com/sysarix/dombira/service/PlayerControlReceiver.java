/*
 * Applies the numeric "control" commands sent to the PlayerService action by changing the
 * service's shared static playback fields and the MediaPlayer directly. Before the switch it
 * refreshes the service's online flag and turns an optional 1-based "index" extra into
 * PlayerService.index. Each branch ends with broadcastState so every listening screen resyncs,
 * even when the state did not change.
 */
package com.sysarix.dombira.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.util.NetworkUtil;

class PlayerControlReceiver extends BroadcastReceiver {

	final PlayerService service;

	PlayerControlReceiver(PlayerService service) {
		this.service = service;
	}

	/**
	 * 通过参数来确定播放的状态 1：播放 2：暂停 3：停止 4：上一首 5：下一首 6：播放当前 7：从第一首播放
	 * 10：继续播放 20：暂停
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		service.online = NetworkUtil.isNetworkAvailable(context);
		int listType = intent.getIntExtra("listType", 0);
		// Skipping is allowed when online or when the list type extra is 0, which is also what a
		// missing extra gives. Otherwise previous and next only rebroadcast the state.
		boolean canSkip = service.online || listType == 0;
		int control = intent.getIntExtra("control", -1);
		int current = intent.getIntExtra("index", -1);
		if (current != -1) {
			// The extra is 1-based, so an index of 3 selects list position 2.
			PlayerService.index = current - 1;
			current = current - 1;
		}
		switch (control) {
		case 1:
			// Paused (2) resumes the prepared player in place, while stopped or idle loads the
			// current index from the start. Already playing (1) just rebroadcasts.
			if (PlayerService.state == 2) {
				PlayerService.player.start();
				PlayerService.playbackActive = true;
			} else if (PlayerService.state != 1) {
				service.playIndex(PlayerService.index);
			}
			PlayerService.playing = true;
			PlayerService.state = 1;
			service.broadcastState(PlayerService.state);
			break;
		case 2:
			if (PlayerService.state == 1) {
				PlayerService.player.pause();
				PlayerService.playbackActive = false;
				PlayerService.state = 2;
				PlayerService.playing = false;
			}
			service.broadcastState(PlayerService.state);
			break;
		case 3:
			if (PlayerService.state == 1 || PlayerService.state == 2) {
				PlayerService.player.stop();
				PlayerService.playbackActive = false;
				PlayerService.state = 3;
				PlayerService.playing = false;
			}
			service.broadcastState(PlayerService.state);
			break;
		case 4:
			if (canSkip) {
				// The index is decremented before playIndex, which wraps it: from position 0 it
				// becomes -1 and the last track plays.
				current = --PlayerService.index;
				service.playIndex(current);
				PlayerService.state = 1;
				PlayerService.playing = true;
			}
			service.broadcastState(PlayerService.state);
			break;
		case 5:
			if (canSkip) {
				// From the last position n-1 the index becomes n, and playIndex wraps it to 0.
				current = ++PlayerService.index;
				service.playIndex(PlayerService.index);
				PlayerService.state = 1;
				PlayerService.playing = true;
			}
			service.broadcastState(PlayerService.state);
			break;
		case 6:
			service.playIndex(PlayerService.index);
			PlayerService.state = 1;
			PlayerService.playing = true;
			service.broadcastState(PlayerService.state);
			break;
		case 7:
			service.playIndex(0);
			PlayerService.state = 1;
			PlayerService.playing = true;
			service.broadcastState(PlayerService.state);
			break;
		case 10:
			if (PlayerService.state == 2) {
				PlayerService.player.start();
				PlayerService.playbackActive = true;
			} else if (PlayerService.state != 1) {
				// Unlike case 1, the non-paused path uses playFromList, which falls back to all
				// local tracks when the current list is empty.
				service.playFromList(PlayerService.index);
			}
			PlayerService.playing = true;
			PlayerService.state = 1;
			service.broadcastState(PlayerService.state);
			break;
		case 20:
			// Unlike case 2, this pause leaves playbackActive unchanged.
			if (PlayerService.state == 1) {
				PlayerService.player.pause();
				PlayerService.state = 2;
				PlayerService.playing = false;
			}
			service.broadcastState(PlayerService.state);
			break;
		default:
			break;
		}

	}
}
