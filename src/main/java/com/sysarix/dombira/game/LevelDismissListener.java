/*
 * Runs when the level-up dialog closes by any path and decides whether the new level is kept.
 */
package com.sysarix.dombira.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

class LevelDismissListener implements DialogInterface.OnDismissListener {
  final PuzzleActivity activity;
  private final int level;
  private final AlertDialog dialog;

  LevelDismissListener(PuzzleActivity activity, int level, AlertDialog dialog) {
    this.activity = activity;
    this.level = level;
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Unless the Next button set nextClicked first, a close such as share or back passes level - 1
    // to the layout and calls downgradeAndRebuild. For example, level 4 becomes 3.
    if (!activity.nextClicked) {
      PuzzleActivity.puzzleLayout.setmLevel(level - 1);
      PuzzleActivity.puzzleLayout.downgradeAndRebuild();
    }
    // Cleared so the next level-up dialog starts undecided.
    activity.nextClicked = false;
    this.dialog.cancel();
  }
}
