/*
 * AsyncTask whose background step only captures the holder. onPostExecute then runs on the main
 * thread and passes that holder, together with the URL set through setUrl, to the adapter's
 * sendImageMessage. setUrl must be called before the task runs, because the URL is read when the
 * task finishes.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class SpecialAlbumLoadTask extends AsyncTask {

    SpecialAlbumViewHolder holder;
    final SpecialAlbumAdapter adapter;
    String url;

    SpecialAlbumLoadTask(SpecialAlbumAdapter owner)
    {
        super();
        adapter = owner;
    }

    // Only keeps the holder; the cover is loaded on the main thread after this returns.
    protected Void loadHolder(SpecialAlbumViewHolder holders[])
    {
        holder = holders[0];
        return null;
    }

    protected Object doInBackground(Object params[])
    {
        // The cast works because getView passes a SpecialAlbumViewHolder array itself as the
        // params.
        return loadHolder((SpecialAlbumViewHolder[])params);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void deliverResult(Void result)
    {
        super.onPostExecute(result);
        adapter.sendImageMessage(holder, url);
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    protected void onPostExecute(Object result)
    {
        // Funnels the raw onPostExecute into the typed step that posts the image message.
        deliverResult((Void)result);
    }
}
