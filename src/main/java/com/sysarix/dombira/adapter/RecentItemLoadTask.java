/*
 * An AsyncTask that only records its holder in the background; onPostExecute, on the main thread,
 * hands the holder and url to RecentPlayedAdapter.sendCoverMessage. setUrl must be called before
 * the task completes, or the message carries a null url.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class RecentItemLoadTask extends AsyncTask<RecentItemHolder, Void, Void> {

	private final RecentPlayedAdapter owner;
	RecentItemHolder holder;
	String url;

	RecentItemLoadTask(RecentPlayedAdapter imageView) {
		this.owner = imageView;
	}

	@Override
	protected Void doInBackground(RecentItemHolder... params) {
		holder = params[0];
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		owner.sendCoverMessage(holder, url);
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
