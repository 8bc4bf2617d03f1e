package com.sysarix.dombira.activity.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.TitleCollapseBehavior;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceListMore;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.header.StickyHeaderBuilder;

import java.util.List;

/**
 * Receives the pushed list as control 0 with a serializable "result" extra.
 */
public class MusicListActivity$PushedMusicReceiver extends BroadcastReceiver {
    final MusicListActivity activity;

    public MusicListActivity$PushedMusicReceiver(MusicListActivity adsListActivity) {
        activity = adsListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int control = intent.getIntExtra("control", -1);

        switch (control) {
            case 0:
                // A null or empty result leaves ResourceListMore as playPushedList cleared it.
                activity.musicList = (List) intent.getSerializableExtra("result");
                if (!(activity.musicList == null || activity.musicList.size() <= 0)) {
                    ResourceListMore.setMusicList(activity.musicList);
                    // The first item's poster becomes the header image, but only when it is not
                    // empty.
                    String img = ((Resource) activity.musicList.get(0)).getPoster();
                    if (!StringUtils.isEmptyOrNull(img))
                        activity.sendImageMessage(img);
                }
                // The sticky header is attached on every control-0 broadcast, including empty
                // results.
                TitleCollapseBehavior behavior = new TitleCollapseBehavior(context);
                FrameLayout header = (FrameLayout) activity.findViewById(R.id.header);
                StickyHeaderBuilder.attach(activity.listView)
                        .header(R.id.header, header)
                        .minHeight(R.dimen.min_height_header_materiallike)
                        .behavior(behavior).build();

                // showMusicList rereads the list from ResourceListMore, so it must be stored there
                // first.
                activity.showMusicList(activity.listView);
                activity.itemClickListener = new PushItemClickListener(activity);
                activity.listView.setOnItemClickListener(activity.itemClickListener);
                break;
        }
    }
}
