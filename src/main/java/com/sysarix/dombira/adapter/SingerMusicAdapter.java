/*
 * Shows Resource items as numbered rows with a title and a share icon. The share icon's
 * MusicShareClickListener calls showSharePopup, which opens a SharePopupWindow. That popup's
 * MusicShareMenuListener reads the sharePopup and shareHelper fields set here.
 */
package com.sysarix.dombira.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.util.ViewHolderUtil;
import com.sysarix.dombira.widget.SharePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器，用于展示歌手歌曲
 */
public class SingerMusicAdapter extends BaseAdapter {
    // List<Resource>
    private List resources;
    Map cache = new HashMap();
    private LayoutInflater inflater;
    SharePopupWindow sharePopup;
    ShareManager shareHelper;
    Context context;

    public SingerMusicAdapter(Context context, List resources) {
        inflater = LayoutInflater.from(context);
        this.resources = resources;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fresh rows inflate music_listitem_singer; recycled rows are reused and re-bound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.music_listitem_singer, null);
        }

        // 控件缓存
        TextView order = (TextView) ViewHolderUtil.findViewCached(convertView, R.id.singer_index);
        ImageView share = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.list_icon_share);
        TextView title = (TextView) ViewHolderUtil.findViewCached(convertView, R.id.tv_title);

        Resource resource = (Resource) resources.get(position);
        String musicTitle = resource.getTitle();

        // Order is 1-based, so position 0 shows "1".
        order.setText(String.valueOf(position + 1));
        title.setText(musicTitle);

        // A new listener on each bind keeps a recycled row's share icon tied to its current
        // Resource.
        share.setOnClickListener(new MusicShareClickListener(this, resource));
        return convertView;
    }

    /**
     * Needs context to be an Activity. The popup anchors on a list_icon_share view found in that
     * Activity rather than on the tapped row, and each call replaces sharePopup.
     */
    final void showSharePopup(Resource resource) {
        MusicShareMenuListener listener = new MusicShareMenuListener(this, resource);
        sharePopup = new SharePopupWindow((Activity) context, listener);
        sharePopup.showAtLocation((View) ((Activity) context).findViewById(R.id.list_icon_share),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
