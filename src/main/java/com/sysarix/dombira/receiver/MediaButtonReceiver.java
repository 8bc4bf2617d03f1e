/*
 * Turns headset and remote media-key broadcasts into control broadcasts for the player. Each press
 * is checked for the media-button action and debounced. Its key code is then mapped to a numeric
 * "control" extra and sent with the action that PlayerService registers its PlayerControlReceiver
 * for, so the playback change happens there, not here.
 */
package com.sysarix.dombira.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.sysarix.dombira.application.Myapp;
import com.sysarix.dombira.util.ClickGuard;

public class MediaButtonReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		KeyEvent event = intent
				.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Presses for which ClickGuard.isRepeatClick(1000L) reports a repeat are dropped, so one
		// physical press that yields several broadcasts moves the player only once.
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)
				|| (ClickGuard.isRepeatClick(1000L))) {
			return;
		}

		int keyCode = event.getKeyCode();

		// The numbers follow PlayerControlReceiver's switch: next is 5, previous 4, stop 3, play
		// 10 (resume or start) and pause 2. Any other key code sends nothing.
		if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) { // 耳机下一首
			Intent i = new Intent();
			i.setAction("com.sysarix.dombira.main.PlayerService");
			i.putExtra("control", 5);
			Myapp.getInstance().sendBroadcast(i);
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) { // 耳机上一首
			Intent i = new Intent();
			i.setAction("com.sysarix.dombira.main.PlayerService");
			i.putExtra("control", 4);
			Myapp.getInstance().sendBroadcast(i);
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {// 耳机停止
			Intent i = new Intent();
			i.setAction("com.sysarix.dombira.main.PlayerService");
			i.putExtra("control", 3);
			Myapp.getInstance().sendBroadcast(i);
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) { // 耳机播放
			Intent i = new Intent();
			i.setAction("com.sysarix.dombira.main.PlayerService");
			i.putExtra("control", 10);
			Myapp.getInstance().sendBroadcast(i);
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) { // 耳机暂停
			Intent i = new Intent();
			i.setAction("com.sysarix.dombira.main.PlayerService");
			i.putExtra("control", 2);
			Myapp.getInstance().sendBroadcast(i);
		}
	}
}
