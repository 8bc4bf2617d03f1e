package com.sysarix.dombira.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.bumptech.glide.f_2;

class SpecialAlbumImageHandler extends Handler {

    final SpecialAlbumAdapter adapter;

    SpecialAlbumImageHandler(SpecialAlbumAdapter specialalbumadapter)
    {
        super();
        adapter = specialalbumadapter;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        Bundle bundle = message.getData();
        String s = bundle.getString("url");
        SpecialAlbumViewHolder specialalbumviewholder = (SpecialAlbumViewHolder)bundle.getSerializable("holder");
        switch (message.what) {
            case 0: 
        f_2.b(adapter.context).a(s).a(100, 100).a().a(R.drawable.cover_default).b(R.drawable.cover_default).a(((ImageView) (specialalbumviewholder.cover)));
        break;
        }
    }
}
