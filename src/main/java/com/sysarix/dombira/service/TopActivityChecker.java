/*
 * Polls the foreground task every three seconds on its own thread while the notifier's running
 * flag stays true. When the top activity belongs to another package, it broadcasts the "notSelf"
 * action, which the NotSelfReceiver registered by PlayerNotifier receives. An interrupted sleep is
 * printed and the loop keeps going.
 */
package com.sysarix.dombira.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import java.util.List;

class TopActivityChecker implements Runnable {

	final PlayerNotifier notifier;

	TopActivityChecker(PlayerNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void run() {
		while (notifier.running) {
			try {
				Thread.sleep(3000);
				ActivityManager am = (ActivityManager) notifier.context
						.getSystemService(android.content.Context.ACTIVITY_SERVICE);
				// Asks for one task only; the list may be empty (API 21+ lists only this app's tasks).
				List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
				ComponentName topActivity = rti.isEmpty() ? null : rti.get(0).topActivity;
				// 前台不是本应用时发出通知
				if (topActivity != null && !topActivity.getPackageName().equals(notifier.context.getPackageName())) {
					Intent intent = new Intent();
					intent.setAction("com.sysarix.dombira.main.notSelf");
					notifier.context.sendBroadcast(intent);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
