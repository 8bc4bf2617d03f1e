/*
 * An AsyncTask that only moves a row holder and a poster url to completion. The background step
 * keeps params[0] as the holder, then finishLoad passes the holder and url to the adapter's
 * loadCover. setUrl must come before execute.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class MoreCoverTask extends AsyncTask {

	final MoreMusicAdapter adapter;
	MoreViewHolder holder;
	String url;
	
	MoreCoverTask(MoreMusicAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		return bindHolder((MoreViewHolder[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
		finishLoad((Void) result);
	}
	
	protected Void bindHolder(MoreViewHolder... params) {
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
