/*
 * Click listener that remembers one row position and, on click, passes that position and the
 * clicked view to the owning TopTenMusicAdapter's playAndFly.
 */
package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class ResourceFlyClickListener implements OnClickListener {

    final TopTenMusicAdapter adapter;
    private final int position;

    ResourceFlyClickListener(TopTenMusicAdapter owner, int position)
    {
        adapter = owner;
        this.position = position;
    }

    public void onClick(View view)
    {
        adapter.playAndFly(position, view);
    }
}
