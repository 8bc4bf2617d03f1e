/*
 * Forwards layout events to PuzzleActivity: ticks set the time label, a passed level opens the
 * level-up dialog and game over opens the game-over dialog.
 */
package com.sysarix.dombira.game;

class PuzzleActivityCallback implements PintuListener {
  final PuzzleActivity activity;

  PuzzleActivityCallback(PuzzleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTimeUpdate(int time) {
    activity.timeView.setText("" + time);
  }

  @Override
  public void onLevelPassed(int nextLevel) {
    activity.showLevelUpDialog(nextLevel);
  }

  @Override
  public void onGameOver() {
    activity.showGameOverDialog();
  }
}
