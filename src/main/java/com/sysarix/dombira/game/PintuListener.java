/*
 * Callbacks the puzzle layout fires for countdown ticks, game over and passing a level.
 */
package com.sysarix.dombira.game;

public interface PintuListener {

  public void onGameOver();

  public void onLevelPassed(int nextLevel);

  public void onTimeUpdate(int time);

}
