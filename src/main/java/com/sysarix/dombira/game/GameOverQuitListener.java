/*
 * Quit button of the game-over dialog: it cancels the dialog and then finishes the puzzle
 * activity, which closes the game screen.
 */
package com.sysarix.dombira.game;

import android.app.AlertDialog;
import android.view.View;

class GameOverQuitListener implements View.OnClickListener {
  final PuzzleActivity activity;
  private final AlertDialog dialog;

  GameOverQuitListener(PuzzleActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.cancel();
    activity.finish();
  }
}
