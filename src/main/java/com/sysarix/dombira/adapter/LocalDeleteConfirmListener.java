/*
 * Acts as the confirm callback of the delete dialog. On submit it passes the path and position
 * captured at bind time to the adapter's deleteItem.
 */
package com.sysarix.dombira.adapter;

import com.sysarix.dombira.widget.SubmitCallback;

class LocalDeleteConfirmListener implements SubmitCallback {

	final LocalDeleteClickListener parent;
	private final String path;
	private final int position;

	LocalDeleteConfirmListener(LocalDeleteClickListener parent, String path, int position) {
		this.parent = parent;
		this.path = path;
		this.position = position;
	}
	
	@Override
	public void onSubmit() {
		parent.adapter.deleteItem(path, position);
	}
}
