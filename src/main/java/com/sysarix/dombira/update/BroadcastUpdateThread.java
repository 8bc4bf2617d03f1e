/*
 * Background thread for the silent update check: it fetches the update JSON, passes it to
 * UpdateChecker.broadcastUpdate, and only logs when the fetch returns null.
 */
package com.sysarix.dombira.update;

import android.util.Log;

class BroadcastUpdateThread extends Thread {

	private final String url;
	UpdateChecker owner;

	BroadcastUpdateThread(UpdateChecker owner,String url) {
		this.owner = owner;
		this.url = url;
	}

	public void run() {
		String json = owner.fetchJson(url);
		if (json != null) {
			owner.broadcastUpdate(json);
		} else {
			Log.e("UpdateChecker", "can't get app update json");
		}
	}
}
