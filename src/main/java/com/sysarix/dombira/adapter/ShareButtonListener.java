/*
 * Set on each row's share icon by ResourceAdapter.getView; a click opens the adapter's share popup
 * for that row's Resource.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.data.Resource;

/**
 * Adapter列表中，分享按钮点击事件
 */
class ShareButtonListener implements View.OnClickListener {
    private final Resource resource;
    final ResourceAdapter adapter;

    ShareButtonListener(ResourceAdapter owner, Resource res) {
        adapter = owner;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        adapter.showSharePopup(resource);
    }
}
