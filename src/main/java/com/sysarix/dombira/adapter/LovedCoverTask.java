/*
 * An AsyncTask that only carries a row holder and a cover url across threads. The background step
 * stores params[0] as the holder. On completion, finishLoad passes the holder and url to the
 * adapter's loadCover. Call setUrl before execute, because url is read only at completion.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class LovedCoverTask extends AsyncTask {

	final LovedMusicAdapter adapter;
	LovedViewHolder holder;
	String url;
	
	LovedCoverTask(LovedMusicAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		return bindHolder((LovedViewHolder[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
		finishLoad((Void) result);
	}
	
	protected Void bindHolder(LovedViewHolder... params) {
		holder = params[0];
		return null;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


	protected void finishLoad(Void result) {
		super.onPostExecute(result);
		adapter.loadCover(holder, this.url);
	}
	
	public void setUrl(String s){
		this.url = s;
	}
}
