/*
 * Handles the two commands sent to WelcomePlayerService's control action. Control 3 stops a
 * playing welcome track and reports it to WelcomeActivity as finished (control 1), the same code
 * as natural completion. Control 30 tears everything down: it stops and releases the player,
 * cancels the fetch executor and stops the service.
 */
package com.sysarix.dombira.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.util.NetworkUtil;

class WelcomeControlReceiver extends BroadcastReceiver {

	final WelcomePlayerService service;

	WelcomeControlReceiver(WelcomePlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.online = NetworkUtil.isNetworkAvailable(context);
		int control = intent.getIntExtra("control", -1);
		switch (control) {
		case 3:
			if (WelcomePlayerService.player != null
					&& WelcomePlayerService.player.isPlaying()) {
				WelcomePlayerService.player.stop();
				Intent sendIntent = new Intent();
				sendIntent.setAction("com.sysarix.dombira.activity.welcome.WelcomeActivity.PlayInfoReceiver");
				sendIntent.putExtra("control", 1);// 播放完毕。
				service.sendBroadcast(sendIntent);
			}
			break;
		case 30:
			if (WelcomePlayerService.player != null) {
				if (WelcomePlayerService.player.isPlaying()) {
					WelcomePlayerService.player.stop();
				}
				WelcomePlayerService.player.release();
			}
			// shutdownNow tries to interrupt a fetch that may still be running.
			service.executor.shutdownNow();
			service.stopSelf();
			break;
		default:
			break;
		}

	}

}
