/*
 * Carries a SearchViewHolder and a cover URL through an AsyncTask and, back on the UI thread,
 * hands both to HomeMusicAdapter.sendCoverMessage. setUrl is expected before execute, otherwise
 * url is still null when it is passed on.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class HolderLoadTask extends AsyncTask<SearchViewHolder, Void, Void> {
    SearchViewHolder holder;
    String url;
    final HomeMusicAdapter owner;

    HolderLoadTask(HomeMusicAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(SearchViewHolder... params) {
        return setHolder(params);
    }

    protected Void setHolder(SearchViewHolder... holders) {
        // Only the first holder given to execute is kept; an empty argument list throws.
        holder = holders[0];
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyOwner(result);
    }

    protected void notifyOwner(Void result) {
        super.onPostExecute(result);
        owner.sendCoverMessage(holder, url);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
