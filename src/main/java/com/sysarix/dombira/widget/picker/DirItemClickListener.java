/*
 * Reacts to a tap on a directory row. It reports the ImageFolder at that position to the popup's
 * listener and records the position so DirAdapter can mark it.
 */
package com.sysarix.dombira.widget.picker;

import android.view.View;
import android.widget.AdapterView;

import com.sysarix.dombira.widget.model.ImageFolder;

class DirItemClickListener implements AdapterView.OnItemClickListener {
    final DirPopupWindow owner;

    DirItemClickListener(DirPopupWindow pw) {
        this.owner = pw;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (owner.listener != null) {
            owner.listener.onDirSelected((ImageFolder) owner.dataList.get(position), false);
            // The position is recorded only when a listener is set. Without one, taps change
            // nothing.
            owner.selectedPosition = position;
        }
    }
}
