/*
 * Carries a ResourceViewHolder and a cover URL through an AsyncTask; onPostExecute, on the UI
 * thread, calls ResourceAdapter.postCover with both. ResourceAdapter.getView sets the URL before
 * executing the task on a one-thread pool.
 */
package com.sysarix.dombira.adapter;

import android.os.AsyncTask;

class ResourceLoadTask extends AsyncTask<ResourceViewHolder, Void, Void> {
    ResourceViewHolder holder;
    String url;
    final ResourceAdapter owner;

    ResourceLoadTask(ResourceAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(ResourceViewHolder... params) {
        return setHolder(params);
    }

    protected Void setHolder(ResourceViewHolder... holders) {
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
        owner.postCover(holder, url);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
