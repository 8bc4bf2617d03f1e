package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class TopTenLoadTask extends AsyncTask {

    TopTenViewHolder holder;
    final TopTenMusicAdapter adapter;
    String url;

    TopTenLoadTask(TopTenMusicAdapter resourceadapter)
    {
        super();
        adapter = resourceadapter;
    }

    // Only keeps the holder; the cover is loaded on the main thread after this returns.
    protected Void loadHolder(TopTenViewHolder aresourceviewholder[])
    {
        holder = aresourceviewholder[0];
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadHolder((TopTenViewHolder[])aobj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void deliverResult(Void void1)
    {
        super.onPostExecute(void1);
        adapter.sendImageMessage(holder, url);
    }

    public void setUrl(String s)
    {
        url = s;
    }

    protected void onPostExecute(Object obj)
    {
        deliverResult((Void)obj);
    }
}
