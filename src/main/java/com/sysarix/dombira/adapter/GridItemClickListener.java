/*
 * Remembers a GridRadioAdapter and the row position fixed at bind time, and on click asks that
 * adapter to open the radio playlist for that position.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
        final GridRadioAdapter adapter;
        private final int position;

        GridItemClickListener(GridRadioAdapter adapter, final int pos) {
            this.adapter = adapter;
            position = pos;
        }

        public void onClick(final View v) {
            adapter.openRadioPlaylist(position);
            return;
        }
    }
