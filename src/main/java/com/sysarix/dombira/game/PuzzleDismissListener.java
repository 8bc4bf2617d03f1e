package com.sysarix.dombira.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dismiss handler that runs downgradeAndRebuild on the shared puzzleLayout, then cancels the wrapped
 * dialog.
 */
class PuzzleDismissListener implements DialogInterface.OnDismissListener {
	
	final PuzzleActivity activity;
	private final AlertDialog dialog;

	PuzzleDismissListener(PuzzleActivity activity,AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
        PuzzleActivity.puzzleLayout.downgradeAndRebuild();
        dialog.cancel();
	}
	
}
