package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class SpecialAlbumLoadTask extends AsyncTask {

    SpecialAlbumViewHolder holder;
    final SpecialAlbumAdapter adapter;
    String url;

    SpecialAlbumLoadTask(SpecialAlbumAdapter specialalbumadapter)
    {
        super();
        adapter = specialalbumadapter;
    }

    // Only keeps the holder; the cover is loaded on the main thread after this returns.
    protected Void loadHolder(SpecialAlbumViewHolder aspecialalbumviewholder[])
    {
        holder = aspecialalbumviewholder[0];
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadHolder((SpecialAlbumViewHolder[])aobj);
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
