package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.data.ResourceListMore;
import com.sysarix.dombira.data.dao.impl.ResourceTopTenHisDaoImpl;

import java.util.List;

/**
 * Reacts to list-ready broadcasts for the top-ten replay page and the special album page. It
 * updates the list, reveals sharing and sets the listType that onClick uses.
 */
public class MoreMusicActivity$MusicListReceiver extends BroadcastReceiver {
    final MoreMusicActivity activity;

    public MoreMusicActivity$MusicListReceiver(MoreMusicActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which is ignored.
        int control = intent.getIntExtra("control", -1);
        switch (control) {
            case 0:
                //十大回放
                ResourceTopTenHisDaoImpl daoImpl = new ResourceTopTenHisDaoImpl(context);
                List list = daoImpl.getAll();
                // An empty result keeps whatever list is already shared.
                if (list != null && list.size() > 0) {
                    ResourceListMore.setMusicList(list);
                }
                activity.setupList(activity.listView);
                activity.shareButton.setVisibility(android.view.View.VISIBLE);
                activity.listType = "teopten_his";
                break;
            // No DAO read here; whatever list is already in ResourceListMore is shown.
            case 1:
                activity.setupList(activity.listView);
                activity.listType = "special_album";
                activity.shareButton.setVisibility(android.view.View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
