/*
 * Shows radio entries as list rows with a title and a Glide-loaded cover, with the whole row
 * acting as a button. A tap goes through RadioItemClickListener to openRadioPlaylist, which builds
 * a request url from the entry's id and runs a HomeInfoTask on a fresh thread pool.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.HomeInfoTask;
import com.sysarix.dombira.data.RadioBase;
import com.sysarix.dombira.util.ViewHolderUtil;
import com.sysarix.dombira.widget.DombiraTextView;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RadioListAdapter extends BaseAdapter {


    /**
     * The item is looked up when clicked, not at bind time, so a list that has shrunk since then
     * throws IndexOutOfBoundsException. Each call creates its own 20-thread pool for one fetch,
     * shut down once the fetch is queued.
     */
    protected void openRadioPlaylist(int i) {
        HomeInfoTask fetchPlaylistTask = new HomeInfoTask(context);
        // The id is appended as it is, with no URL encoding; id 7 gives a url ending in &id=7.
        String playlistUrl = "http://music.example/index.php?c=appmusic&a=fmplaylist&id=" + ((RadioBase) items.get(i)).getId();
        ExecutorService executor = Executors.newFixedThreadPool(20);
        fetchPlaylistTask.executeOnExecutor(executor, playlistUrl);
        executor.shutdown();
    }


    private Context context;
    private LayoutInflater inflater;
    private List items;

    public RadioListAdapter(Context context,List items) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Only a missing convertView is inflated; a recycled one is rebound with the new entry.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.list_item_radio, null);
        }

        LinearLayout radiollayer = (LinearLayout) ViewHolderUtil.findViewCached(convertView, R.id.radioLayout);
        DombiraTextView cat_name = (DombiraTextView) ViewHolderUtil.findViewCached(convertView, R.id.radio_name);
        ImageView cat_cover = (ImageView)  ViewHolderUtil.findViewCached(convertView, R.id.radio_cover);

        RadioBase cat = (RadioBase) items.get(position);
        String title = cat.getTitle();
        String cover = cat.getSysimg();
        cat_name.setText(title);
        // No placeholder or error drawable is set here, unlike in the grid adapter.
        Glide.with(context)
                .load(cover)
                .crossFade()
                .into(cat_cover);

        // The listener captures this bind's position and is set on the whole row layout, replacing
        // the one from any earlier bind of a recycled row.
        radiollayer.setOnClickListener(new RadioItemClickListener(this, position));

        return convertView;
    }
}
