/*
 * AsyncTask that only captures the holder in the background. Its onPostExecute runs on the main
 * thread and sends that holder, together with the URL set through setUrl, to the adapter's
 * sendImageMessage. The URL must be set before the task runs, because it is read only on
 * completion.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class ToptenHisLoadTask extends AsyncTask {

    ToptenHisViewHolder holder;
    final ToptenHisAdapter adapter;
    String url;

    ToptenHisLoadTask(ToptenHisAdapter owner)
    {
        super();
        adapter = owner;
    }

    // Only keeps the holder; the cover is loaded on the main thread after this returns.
    protected Void loadHolder(ToptenHisViewHolder holders[])
    {
        holder = holders[0];
        return null;
    }

    protected Object doInBackground(Object params[])
    {
        // The cast holds because getView passes a ToptenHisViewHolder array directly as the
        // params.
        return loadHolder((ToptenHisViewHolder[])params);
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
        // Routes the untyped onPostExecute to the typed step that posts the image message.
        deliverResult((Void)result);
    }
}
