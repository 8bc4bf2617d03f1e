/*
 * Holds a RadioListAdapter and the row position fixed at bind time, and on click asks the adapter
 * to open that position's radio playlist.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

class RadioItemClickListener implements View.OnClickListener {
        final RadioListAdapter adapter;
        private final int position;

        RadioItemClickListener(RadioListAdapter adapter, final int pos) {
            this.adapter = adapter;
            position = pos;
        }

        public void onClick(final View v) {
            adapter.openRadioPlaylist(position);
            return;
        }
    }
