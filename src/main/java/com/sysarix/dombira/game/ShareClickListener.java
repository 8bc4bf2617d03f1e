/*
 * Share button of the level-up dialog: it works out the seconds used and hands them to
 * shareResult.
 */
package com.sysarix.dombira.game;

import android.app.AlertDialog;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
  final PuzzleActivity activity;
  private final AlertDialog dialog;

  ShareClickListener(PuzzleActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    String level = activity.levelView.getText().toString();
    // Seconds used is the total time minus the time label, for example 60 - 18 = 42. The label
    // must hold an integer, or parseInt throws.
    int score = PuzzleActivity.puzzleLayout.getmTimeTotal()
        - Integer.parseInt(activity.timeView.getText().toString());
    dialog.cancel();
    activity.shareResult(score, level);
  }
}
