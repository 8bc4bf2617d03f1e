/*
 * Main-thread handler that drives the puzzle layout's countdown and level advance. It reads and
 * writes the layout's fields directly.
 */
package com.sysarix.dombira.game;

import android.os.Handler;
import android.os.Message;

class PintuTimerHandler extends Handler {
  final GamePintuLayout layout;

  PintuTimerHandler(GamePintuLayout layout) {
    this.layout = layout;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    // time changed
    case 272:
      // A paused, restarting or finished board drops the tick without posting the next one, so the
      // countdown stops until 272 is posted again.
      if (layout.levelComplete || layout.restarting || layout.timerPaused) {
        break;
      }
      // update ui
      if (layout.listener != null) {
        layout.listener.onTimeUpdate(layout.time);
      }
      // At 0 the game is over and restarting blocks further ticks. Otherwise time drops by one and
      // the next tick follows a second later.
      if (layout.time == 0) {
        layout.restarting = true;
        layout.listener.onGameOver();
        break;
      } else {
        layout.time--;
        layout.timerHandler.sendEmptyMessageDelayed(272, 1000);
      }
      break;
    // pass one level
    case 273:
      // The level is raised before the listener sees it, so onLevelPassed receives the new level.
      layout.level = layout.level + 1;
      if (layout.listener != null) {
        layout.listener.onLevelPassed(layout.level);
      } else {
        // in case listener is null
        layout.rebuild();
      }
      break;

    }
  }
}
