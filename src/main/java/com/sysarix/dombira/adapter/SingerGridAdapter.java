/*
 * Shows singers as grid cells with a name and a cover. Tapping a cover goes through
 * SingerGridClickListener to openSingerMore, which starts MoreMusicActivity for that singer.
 * addSingers and clearSingers edit the list passed to the constructor in place.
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
public class SingerGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    // List<SingerBase>
    private List singers;

    public SingerGridAdapter(Context context, List singers) {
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
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fresh cells inflate grid_list_item_singer; recycled cells are reused and re-bound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_list_item_singer, null);
        }

        // 控件缓存
        DombiraTextView name = (DombiraTextView) ViewHolderUtil.findViewCached(convertView, R.id.singer_name);
        ImageView cover = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.singer_cover);

        SingerBase singer = (SingerBase) singers.get(position);
        String singerName = singer.getAnxeate();
        String coverUrl = singer.getAnxeimg();

        name.setText(singerName);

        // Glide loads the cover URL into the ImageView, tied to the adapter's context; no
        // placeholder or error image is set here.
        Glide.with(context)
                .load(coverUrl)
                .into(cover);

        // Only the cover is clickable, and its listener captures this cell's position.
        cover.setOnClickListener(new SingerGridClickListener(this, position));
        return convertView;
    }

    /**
     * Starts MoreMusicActivity with from set to "singer" plus the singer's id, title and img
     * extras; i must be a valid index into singers, or get throws.
     */
    void openSingerMore(int i) {
        SingerBase data = (SingerBase) singers.get(i);
        String id = data.getId();
        String name = data.getAnxeate();
        String coverUrl = data.getAnxeimg();

        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra("from", "singer");
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        intent.putExtra("img", coverUrl);
        context.startActivity(intent);
    }

    /**
     * Appends in order and keeps duplicates; neither this method nor clearSingers calls
     * notifyDataSetChanged.
     */
    public void addSingers(List singers) {
        for (Object singer : singers) {
            this.singers.add(singer);
        }
    }

    /**
     * Empties the caller's list itself, since the list is shared by reference.
     */
    public void clearSingers() {
        singers.clear();
    }
}
