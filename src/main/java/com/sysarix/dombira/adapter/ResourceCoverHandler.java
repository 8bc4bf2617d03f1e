/*
 * Expects each message's Bundle to carry a cover url under "url" and a ResourceViewHolder under
 * "holder". Both are read before what is checked but used only when what is 0. The load uses the
 * adapter's context.
 */
package com.sysarix.dombira.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.bumptech.glide.Glide;

/**
 * Handles cover messages from ResourceAdapter.postCover and starts the Glide load on this
 * handler's thread.
 */
class ResourceCoverHandler extends Handler {
    final ResourceAdapter adapter;

    ResourceCoverHandler(ResourceAdapter owner) {
        // The no-argument Handler constructor binds to the Looper of the thread that builds it.
        super();
        this.adapter = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String url = data.getString("url");
        // If the sender put no holder, this is null and the load for what 0 cannot reach
        // albumCover.
        ResourceViewHolder holder = (ResourceViewHolder) data.getSerializable("holder");
        // Only what 0 loads a cover; other codes are ignored.
        switch (msg.what) {
            case 0:
                // The image is requested at 100 by 100, with cover_default as placeholder and error image.
                Glide.with(adapter.context).load(url).override(100, 100).centerCrop()
                        .placeholder(R.drawable.cover_default).error(R.drawable.cover_default)
                        .into(holder.albumCover);
                break;
            default:
                break;
        }
    }
}
