/*
 * Background thread for the regular update check: it fetches the update JSON and passes it, with
 * its control code, to UpdateChecker.handleUpdateJson, which decides how to announce a newer
 * version; a failed fetch is only logged.
 */
package com.sysarix.dombira.update;

import android.util.Log;

class UpdateCheckThread extends Thread {

	private final String url;
	private final int control;
	UpdateChecker owner;

	UpdateCheckThread(UpdateChecker owner,String url, int control) {
		this.owner = owner;
		this.url = url;
		this.control = control;
	}

	public void run() {
		String json = owner.fetchJson(url);
		if (json != null) {
			owner.handleUpdateJson(json, control);
		} else {
			Log.e("UpdateChecker", "can't get app update json");
		}
	}
}
