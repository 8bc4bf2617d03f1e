/*
 * An AsyncTask whose background step only records the holder; onPostExecute, on the main thread,
 * passes that holder and the url to the owner's loadCover. setUrl must be called before the task
 * finishes, or loadCover receives null.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class ListItemLoadTask extends AsyncTask<ListItemHolder, Void, Void> {

    private final MusicAdapter owner;
    ListItemHolder holder;
    String url;

    ListItemLoadTask(MusicAdapter imageView) {
        this.owner = imageView;
    }

    @Override
    protected Void doInBackground(ListItemHolder... params) {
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
        owner.loadCover(holder, url);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
