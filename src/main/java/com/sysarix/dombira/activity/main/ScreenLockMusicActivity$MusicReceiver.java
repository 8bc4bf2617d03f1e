package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.sysarix.dombira.R;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AppConstants;

/**
 * Handles the actions registered by the activity and writes straight into its fields. It holds the
 * activity, so it is unregistered in onDestroy.
 */
public class ScreenLockMusicActivity$MusicReceiver extends BroadcastReceiver {
	final ScreenLockMusicActivity activity;

	public ScreenLockMusicActivity$MusicReceiver(ScreenLockMusicActivity activity) {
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

			// progress is a percentage of the duration. For example, 25 with a duration of 240000
			// ms seeks to 60000 ms.
			int time = progress * (int) duration / 100;
			Log.i("---ScreenLockMusicActivity", time + "");
			PlayerService.player.seekTo(time);
		} else if (intent.getAction().equals(AppConstants.changeAction)) {
			activity.position = PlayerService.index;
			Message msg = Message.obtain();
			// PlayerService.index must be inside musicList, or get throws here.
			msg.obj = activity.musicList.get(activity.position);
			activity.songHandler.sendMessage(msg);

			activity.scheduleProgress(activity.position);
		} else if (intent.getAction().equals(AppConstants.playAction)) {
			activity.playButton.setImageResource(R.drawable.lock_suspend);

			activity.position = PlayerService.index;
			Message msg = Message.obtain();
			msg.obj = activity.musicList.get(activity.position);
			activity.songHandler.sendMessage(msg);

			activity.scheduleProgress(activity.position);
			activity.refreshLoveButton();
		} else if (intent.getAction().equals(AppConstants.playNextAction)) {
			activity.position = PlayerService.index;

			// Wraps around at the end. With a size of 5, index 4 goes to 0 and index 2 goes to 3.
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
			// The position moves here first, then the service is told with command 5. Previous
			// uses 4.
			activity.sendPlayCommand(5);
		} else if (intent.getAction().equals(AppConstants.playPreAction)) {
			activity.position = PlayerService.index;

			// From index 0 it wraps to the last item, size - 1.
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
