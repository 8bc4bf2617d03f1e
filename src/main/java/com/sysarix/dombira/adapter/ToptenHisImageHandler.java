/*
 * Loads a ToptenHis cover into the holder carried by each message, on the Looper of the thread
 * that created the handler.
 */
package com.sysarix.dombira.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.bumptech.glide.Glide;

class ToptenHisImageHandler extends Handler {

    final ToptenHisAdapter adapter;

    ToptenHisImageHandler(ToptenHisAdapter owner)
    {
        super();
        adapter = owner;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        Bundle bundle = message.getData();
        String url = bundle.getString("url");
        ToptenHisViewHolder holder = (ToptenHisViewHolder)bundle.getSerializable("holder");
        // Only what 0 loads an image; Glide resizes to 100 by 100, centre-crops, and uses
        // cover_default as placeholder and error image.
        switch (message.what) {
            case 0: 
        Glide.with(adapter.context).load(url).override(100, 100).centerCrop().placeholder(R.drawable.cover_default).error(R.drawable.cover_default).into(holder.cover);
        break;
        }
    }
}
