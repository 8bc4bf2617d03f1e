/*
 * Keeps a HomeMusicAdapter and the Resource bound to one row, and on click asks the adapter to
 * show its share popup for that resource.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.data.Resource;

class HomeShareClickListener implements View.OnClickListener {
        final HomeMusicAdapter adapter;
        private final Resource resource;

        HomeShareClickListener(HomeMusicAdapter adapter, Resource reso) {
            this.adapter = adapter;
            resource = reso;
        }

        public void onClick(View v) {
            adapter.showSharePopup(resource);
        }
    }
