/*
 * Carries a row's holder and cover url through an AsyncTask. setUrl must be called before execute;
 * doInBackground stores the first holder passed. onPostExecute, on the main thread, then hands
 * holder and url to the adapter's sendImageMessage.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class TopTenLoadTask extends AsyncTask {

    TopTenViewHolder holder;
    final TopTenMusicAdapter adapter;
    String url;

    TopTenLoadTask(TopTenMusicAdapter owner)
    {
        super();
        adapter = owner;
    }

    // Only keeps the holder; the cover is loaded on the main thread after this returns.
    protected Void loadHolder(TopTenViewHolder holders[])
    {
        holder = holders[0];
        return null;
    }

    protected Object doInBackground(Object params[])
    {
        // getView passes a real TopTenViewHolder array, which this cast needs; a plain Object
        // array would fail it.
        return loadHolder((TopTenViewHolder[])params);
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
        deliverResult((Void)result);
    }
}
