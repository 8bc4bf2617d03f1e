/*
 * Click handler that passes the tap to the game-over dialog's restart and holds no other state.
 */
package com.sysarix.dombira.game.flappycow;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final GameOverDialog dialog;
	
	RetryClickListener(GameOverDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.restart();
	}
	
}
