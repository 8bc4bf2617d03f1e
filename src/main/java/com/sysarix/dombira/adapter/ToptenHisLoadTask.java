package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class ToptenHisLoadTask extends AsyncTask {

    ToptenHisViewHolder holder;
    final ToptenHisAdapter adapter;
    String url;

    ToptenHisLoadTask(ToptenHisAdapter toptenhisadapter)
    {
        super();
        adapter = toptenhisadapter;
    }

    // Only keeps the holder; the cover is loaded on the main thread after this returns.
    protected Void loadHolder(ToptenHisViewHolder atoptenhisviewholder[])
    {
        holder = atoptenhisviewholder[0];
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadHolder((ToptenHisViewHolder[])aobj);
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
