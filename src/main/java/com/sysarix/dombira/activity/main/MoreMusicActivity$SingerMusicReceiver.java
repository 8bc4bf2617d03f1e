package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.adapter.SingerMusicAdapter;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.dao.impl.ResourceSingerDaoImpl;
import com.sysarix.dombira.util.StringUtils;

/**
 * Each handled control reloads the singer songs table and replaces the list's adapter and click
 * listener.
 */
public class MoreMusicActivity$SingerMusicReceiver extends BroadcastReceiver {
    final MoreMusicActivity activity;

    public MoreMusicActivity$SingerMusicReceiver(MoreMusicActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which is ignored.
        int control = intent.getIntExtra("control", -1);
        switch (control) {
            case 0:
                ResourceSingerDaoImpl daoImpl = new ResourceSingerDaoImpl(context);
                // Unlike setupList, the adapter is set here even when the list is null or empty.
                activity.musicList = daoImpl.getAll();
                activity.singerAdapter = new SingerMusicAdapter(context, activity.musicList);
                activity.listView.setAdapter(activity.singerAdapter);
                activity.itemClickListener = new ListItemClickListener(activity);
                activity.listView.setOnItemClickListener(activity.itemClickListener);
                activity.shareButton.setVisibility(android.view.View.VISIBLE);
                // Only control 0 reveals the share and follow buttons.
                activity.followButton.setVisibility(android.view.View.VISIBLE);
                break;
            case 1:
                daoImpl = new ResourceSingerDaoImpl(context);
                activity.musicList = daoImpl.getAll();
                if (activity.musicList != null && activity.musicList.size() > 0) {
                    // The first song supplies the header poster and title, unless posterUrl or
                    // pageTitle is non-empty.
                    Resource resource = (Resource)activity.musicList.get(0);
                    String img = resource.getPoster();
                    if (!StringUtils.isEmptyOrNull(activity.posterUrl)) {
                        img = activity.posterUrl;
                    } 
                    String artist = resource.getArtist();
                    if (!StringUtils.isEmptyOrNull(activity.pageTitle)) {
                        artist = activity.pageTitle;
                    }
                    // Sends an image only when loadContent had none to send. For example, a banner
                    // with no img sends the first song's poster.
                    if (!activity.usePosterFallback)
                        activity.sendImageMessage(img);
                    activity.titleView.setText(artist);
                }
                activity.singerAdapter = new SingerMusicAdapter(context, activity.musicList);
                activity.listView.setAdapter(activity.singerAdapter);
                activity.itemClickListener = new ListItemClickListener(activity);
                activity.listView.setOnItemClickListener(activity.itemClickListener);
                break;
            case 2:
                daoImpl = new ResourceSingerDaoImpl(context);
                activity.musicList = daoImpl.getAll();
                activity.singerAdapter = new SingerMusicAdapter(context, activity.musicList);
                activity.listView.setAdapter(activity.singerAdapter);
                activity.itemClickListener = new ListItemClickListener(activity);
                activity.listView.setOnItemClickListener(activity.itemClickListener);
                break;
            default:
                break;
        }
    }
}
