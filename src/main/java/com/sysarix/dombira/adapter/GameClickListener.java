/*
 * Handles a tap on a game row's play label by asking the owning GameListAdapter to start the
 * activity class stored for that game.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

class GameClickListener implements View.OnClickListener {

	final GameListAdapter adapter;
	private final Class target;


	GameClickListener(GameListAdapter adapter, Class target) {
		this.adapter = adapter;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		adapter.launch(target);
	}
}
