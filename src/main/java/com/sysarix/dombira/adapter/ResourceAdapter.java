/*
 * Shows Resource items as numbered rows with a title, an artist, a cover and a share icon. Each
 * getView binds a ResourceViewHolder and queues a ResourceLoadTask. That task passes the holder
 * and poster URL back to postCover, which sends them as a Message to ResourceCoverHandler. The
 * share icon's ShareButtonListener calls showSharePopup, and the popup's AdapterShareListener then
 * uses the sharePopup and shareHelper fields.
 */
package com.sysarix.dombira.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.sysarix.dombira.widget.SharePopupWindow;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 资源数据适配器
 */
public class ResourceAdapter extends BaseAdapter {
    /**
     * Raw list of Resource objects, held by reference: addResources and clearResources edit the
     * caller's list in place, and neither calls notifyDataSetChanged.
     */
    private List resources;
    private LayoutInflater inflater;
    Context context;
    SharePopupWindow sharePopup;
    /**
     * Holder of the row most recently bound by getView; every call overwrites it.
     */
    ResourceViewHolder holder = null;
    ShareManager shareHelper;
    /**
     * Receives the cover messages that postCover builds.
     */
    Handler handler = new ResourceCoverHandler(this);

    public ResourceAdapter(Context context, List resources) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.resources = resources;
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
        // A fresh row inflates search_music_listitem, caches its five child views in a new holder
        // and stores that holder as the tag; a recycled row takes its holder back from the tag.
        if (convertView == null) {
            holder = new ResourceViewHolder(this);
            convertView = inflater.inflate(R.layout.search_music_listitem, null);
            holder.albumCover = (ImageView) convertView
                    .findViewById(R.id.img_album);
            holder.shareIcon = (ImageView) convertView
                    .findViewById(R.id.list_icon_share);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.artistView = (TextView) convertView
                    .findViewById(R.id.tv_artist);
            holder.orderView = (TextView) convertView
                    .findViewById(R.id.order);
            convertView.setTag(holder);
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }

        Resource resource = (Resource) resources.get(position);
        String coverUrl = resource.getPoster();
        String musicTitle = resource.getTitle();
        String artist = resource.getArtist();

        // 异步加载歌曲封面
        ExecutorService exec = Executors.newFixedThreadPool(1);
        // Each call builds a one-thread pool for a single ResourceLoadTask; shutdown lets that
        // task run and then frees the thread.
        ResourceLoadTask coverLoadTask = new ResourceLoadTask(this);
        coverLoadTask.setUrl(coverUrl);
        coverLoadTask.executeOnExecutor(exec, holder);
        exec.shutdown();

        // Order is 1-based, so position 0 shows "1".
        holder.orderView.setText(String.valueOf(position + 1));
        holder.titleView.setText(musicTitle);
        holder.artistView.setText(artist);
        // A new listener is set on each bind, so a recycled row's share icon always points at the
        // Resource for its current position.
        holder.shareIcon.setOnClickListener(new ShareButtonListener(this, resource));

        return convertView;
    }

    /**
     * Needs context to be an Activity. The popup is anchored to a list_icon_share view found in
     * that Activity rather than to the tapped row, and each call replaces sharePopup.
     */
    void showSharePopup(Resource resource) {
        AdapterShareListener listener = new AdapterShareListener(this, resource);
        sharePopup = new SharePopupWindow((Activity) context, listener);
        sharePopup.showAtLocation((View) ((Activity) context).findViewById(R.id.list_icon_share),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    final void postCover(ResourceViewHolder result, String url) {
        // what 0 tells ResourceCoverHandler to load a cover; the holder goes in as a Serializable
        // under "holder" and the URL under "url".
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("holder", result);
        bundle.putString("url", url);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    // Appends resources to the list
    public void addResources(List resources) {
        // Appends in order to the list passed to the constructor, keeping duplicates.
        for (Object resource : resources) {
            this.resources.add(resource);
        }
    }

    /**
     * Because the list is shared by reference, this empties the caller's list too.
     */
    public void clearResources() {
        resources.clear();
    }
}
