/*
 * Click listener bound to one Resource; on click it asks the owning TopTenMusicAdapter to show its
 * share popup for that resource, ignoring the clicked view.
 */
package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.sysarix.dombira.data.Resource;

class ResourceShareClickListener implements OnClickListener {

    final TopTenMusicAdapter adapter;
    private final Resource resource;

    ResourceShareClickListener(TopTenMusicAdapter owner, Resource resource)
    {
        adapter = owner;
        this.resource = resource;
    }

    public void onClick(View view)
    {
        adapter.showSharePopup(resource);
    }
}
