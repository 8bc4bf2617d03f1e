package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class ToptenHisClickListener implements OnClickListener {

    final ToptenHisAdapter adapter;
    private final int position;

    ToptenHisClickListener(ToptenHisAdapter toptenhisadapter, int i)
    {
        adapter = toptenhisadapter;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.openHisDetail(position);
    }
}
