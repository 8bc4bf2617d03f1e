/*
 * Handles a tap on a local song's delete icon by opening a SubmitDialog. The dialog's confirm
 * callback deletes this path and row position, and the dialog is stored in the adapter's dialog
 * field.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.widget.SubmitDialog;

class LocalDeleteClickListener implements View.OnClickListener {

	final LocalMusicAdapter adapter;
	private final String path;
	private final int position;

	LocalDeleteClickListener(LocalMusicAdapter adapter, String path, int position) {
		this.adapter = adapter;
		this.path = path;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog = new SubmitDialog(adapter.context, new LocalDeleteConfirmListener(this, path, position));
		adapter.dialog.show();
	}
}
