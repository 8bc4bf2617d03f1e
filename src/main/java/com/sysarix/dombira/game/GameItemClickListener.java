/*
 * Turns a tap on a game list row into a launch: it takes the Game at the tapped position in the
 * activity's games list and starts its class.
 */
package com.sysarix.dombira.game;

import android.view.View;
import android.widget.AdapterView;

import com.sysarix.dombira.data.Game;

class GameItemClickListener implements AdapterView.OnItemClickListener {
  final GameActivity activity;

  GameItemClickListener(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // An absent or empty list means there is nothing to launch, so the tap is ignored.
    if (activity.games == null || activity.games.size() < 1) {
      return;
    }
    Game select = (Game) activity.games.get(position);
    Class<?> clazz = select.getClazz();
    activity.startGame(clazz);
  }
}
