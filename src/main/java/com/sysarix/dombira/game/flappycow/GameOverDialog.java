/*
 * Dialog built once per Game. Retry, revive and quit each get a separate listener that holds this
 * dialog, while share is handled here through onClick. refresh must run before the dialog is
 * shown, so that the texts and the revive button's enabled state match the current points, coins
 * and reviveCount. release and restart are package-level, so those listeners can call them.
 */
package com.sysarix.dombira.game.flappycow;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.GameShareVo;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.widget.SharePopupWindow;

/**
 * End of a run: shows the points and coins and offers retry, revive (for 5 x reviveCount coins),
 * quit and share.
 */
public class GameOverDialog extends Dialog implements View.OnClickListener {

	final Game game;
	SharePopupWindow sharePopup;
	ShareManager shareManager;
	private TextView pointsView;
	private TextView coinsView;
	private Button reviveButton;

	GameOverDialog(Game game) {
		super(game);
		this.game = game;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flappy_gameover);
		// Only the buttons close it.
		setCancelable(false);
		pointsView = (TextView) findViewById(R.id.flappy_points);
		coinsView = (TextView) findViewById(R.id.flappy_coins);
		reviveButton = (Button) findViewById(R.id.flappy_revive);
		// Each listener receives this dialog, which gives it access to game, restart and release.
		reviveButton.setOnClickListener(new ReviveClickListener(this));
		findViewById(R.id.flappy_retry).setOnClickListener(new RetryClickListener(this));
		findViewById(R.id.flappy_quit).setOnClickListener(new QuitClickListener(this));
		findViewById(R.id.flappy_share).setOnClickListener(this);
	}

	void refresh() {
		pointsView.setText(game.getString(R.string.flappy_points, game.stats.points));
		coinsView.setText(game.getString(R.string.flappy_coins, game.coins));
		// The cost grows with reviveCount: at reviveCount 1 the button shows 5 coins, and at 3 it
		// shows 15.
		reviveButton.setText(game.getString(R.string.flappy_revive, 5 * game.reviveCount));
		// ReviveClickListener charges without checking, so the button is only offered when affordable.
		reviveButton.setEnabled(game.coins >= 5 * game.reviveCount);
	}

	/**
	 * Closes the share panel, if open, before the dialog is left.
	 */
	void release() {
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
	}

	/**
	 * Saves like Quit does, then starts a new run in a new Game.
	 */
	void restart() {
		release();
		// When reviveCount is above 1, neither the coins nor the score are written, so coin
		// changes made during this run are not kept by this path.
		if (game.reviveCount <= 1) {
			game.stats.save(game);
			ScoreSaver.save(game);
		}
		dismiss();
		// The new activity is started before finish, so a fresh Game with new stats and
		// reviveCount 1 takes this one's place.
		game.startActivity(new Intent(game, Game.class));
		game.finish();
	}

	/**
	 * The share button: opens the share panel over this dialog.
	 */
	@Override
	public void onClick(View v) {
		// The share text embeds the run's points and is reused as message, description and title.
		String text = "我在Dombira上玩老鹰飞翔，得了" + game.stats.points + "分。";
		GameShareVo vo = new GameShareVo();
		vo.setImgurl("http://app.example/appicon.jpg");
		vo.setMessage(text);
		vo.setDescription(text);
		vo.setTitle(text);
		vo.setUrl("http://app.example/app");
		vo.setApkurl("http://app.example/app/game.apk");
		// Each click makes a new popup and overwrites sharePopup, so release dismisses only the
		// latest one.
		sharePopup = new SharePopupWindow(game, new FlappyShareClickListener(this, vo));
		sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
