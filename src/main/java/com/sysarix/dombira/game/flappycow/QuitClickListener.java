package com.sysarix.dombira.game.flappycow;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
	
	final GameOverDialog dialog;
	
	QuitClickListener(GameOverDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
        dialog.release();
        // Persist results only while the revive count is at most one
        if (dialog.game.reviveCount <= 1) {
            dialog.game.stats.save(dialog.game);
            ScoreSaver.save(dialog.game);
        }
        dialog.dismiss();
        // The dialog is dismissed before the activity finishes so it does not outlive its window.
        dialog.game.finish();
	}
	
}
