/*
 * Click listener that remembers one row position and, on click, asks the SpecialAlbumAdapter to
 * open that album's detail screen.
 */
package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class SpecialAlbumClickListener implements OnClickListener {

    final SpecialAlbumAdapter adapter;
    private final int position;

    SpecialAlbumClickListener(SpecialAlbumAdapter owner, int position)
    {
        adapter = owner;
        this.position = position;
    }

    public void onClick(View view)
    {
        adapter.openAlbumDetail(position);
    }
}
