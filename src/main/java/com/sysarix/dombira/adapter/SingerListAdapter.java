/*
 * Binds singers to the grid_list_item_singer layout with a name and a cover; Glide loads each
 * cover, showing singer_default while it loads and if the load fails. Tapping a cover goes through
 * SingerListClickListener to openSinger, which starts MoreMusicActivity for that singer. The list
 * is fixed at construction, since there is no add or clear method.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.util.ViewHolderUtil;
import com.sysarix.dombira.widget.DombiraTextView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 歌手列表适配器
 */
public class SingerListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    // List<SingerBase>
    private List singers;

    public SingerListAdapter(Context context, List singers) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.singers = singers;
    }

    @Override
    public int getCount() {
        return singers.size();
    }

    @Override
    public Object getItem(int position) {
        return singers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; recycled rows keep their views and are re-bound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_list_item_singer, null);
        }

        DombiraTextView name = (DombiraTextView) ViewHolderUtil.findViewCached(convertView, R.id.singer_name);
        ImageView cover = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.singer_cover);

        SingerBase singer = (SingerBase) singers.get(position);
        String singerName = singer.getAnxeate();
        String coverUrl = singer.getAnxeimg();

        name.setText(singerName);

        // 设置歌手图像
        Glide.with(context).load(coverUrl)
                .placeholder(R.drawable.singer_default)
                .error(R.drawable.singer_default).into(cover);

        // A fresh listener on each bind keeps a recycled cell pointing at its current position.
        cover.setOnClickListener(new SingerListClickListener(this, position));
        return convertView;
    }

    /**
     * Starts MoreMusicActivity with from set to "singer" plus the singer's id, img and title;
     * position must index into singers, or get throws.
     */
    final void openSinger(int position) {
        SingerBase data = (SingerBase) singers.get(position);
        String id = data.getId();
        String name = data.getAnxeate();
        String coverUrl = data.getAnxeimg();

        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra("from", "singer");
        intent.putExtra("id", id);
        intent.putExtra("img", coverUrl);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }
}
