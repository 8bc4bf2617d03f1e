package com.sysarix.dombira.game.flappycow;

import android.view.View;

class ReviveClickListener implements View.OnClickListener {
	
	final GameOverDialog dialog;
	
	ReviveClickListener(GameOverDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// Cost is 5 times reviveCount, charged before revive raises the count; count 2 costs 10.
		dialog.game.coins = dialog.game.coins - (5 * dialog.game.reviveCount);
		dialog.release();
		dialog.game.gameView.revive();
	}
	
}
