/*
 * Next button of the level-up dialog: it keeps the new level by rebuilding the board, saving it to
 * preferences and showing it.
 */
package com.sysarix.dombira.game;

import android.app.AlertDialog;
import android.view.View;

class LevelUpNextListener implements View.OnClickListener {
  final PuzzleActivity activity;
  private final int level;
  private final AlertDialog dialog;

  LevelUpNextListener(PuzzleActivity activity, int level, AlertDialog dialog) {
    this.activity = activity;
    this.level = level;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Set before cancel(), because cancelling fires LevelDismissListener, which reads this flag to
    // skip its rollback.
    activity.nextClicked = true;

    PuzzleActivity.puzzleLayout.rebuild();
    activity.preferences.edit().putInt(activity.levelKey, level).commit();
    activity.levelView.setText(level + "");
    dialog.cancel();
  }
}
