/*
 * Restart button of the game-over dialog. It only dismisses the dialog, and that fires the dismiss
 * listener PuzzleActivity attaches to it.
 */
package com.sysarix.dombira.game;

import android.app.AlertDialog;
import android.view.View;

class GameOverRestartListener implements View.OnClickListener {
  final PuzzleActivity activity;
  private final AlertDialog dialog;

  GameOverRestartListener(PuzzleActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
