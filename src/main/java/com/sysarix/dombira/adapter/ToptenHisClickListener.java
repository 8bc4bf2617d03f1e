/*
 * Click listener that remembers one row position and, on click, asks the ToptenHisAdapter to open
 * that entry's detail screen.
 */
package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class ToptenHisClickListener implements OnClickListener {

    final ToptenHisAdapter adapter;
    private final int position;

    ToptenHisClickListener(ToptenHisAdapter owner, int position)
    {
        adapter = owner;
        this.position = position;
    }

    public void onClick(View view)
    {
        adapter.openHisDetail(position);
    }
}
