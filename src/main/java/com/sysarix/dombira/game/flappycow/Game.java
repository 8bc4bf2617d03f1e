/*
 * Activity for one run of the game. onCreate builds fresh stats, loads the saved coins, installs
 * the GameView as the content view, and sets up a GameHandler, the end dialog and the upgrade
 * sound. GameView calls onGameOver from outside the main thread, and that call only posts a
 * message, so any dialog work runs through the handler. Pausing the activity pauses the view.
 */
package com.sysarix.dombira.game.flappycow;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;

/**
 * The Flappy Eagle game screen. It holds the GameView with the run's points and coins, and shows
 * the game-over dialog when GameView reports the end from its timer thread.
 */
public class Game extends CommonActivity {

	/**
	 * Played when the eagle picks up the upgrade item, at FlappyEagleActivity's volume.
	 */
	public static MediaPlayer upgradeMusic;
	/**
	 * End dialogs shown so far; static, so it spans Game instances.
	 */
	public static int gameOverCount;

	/**
	 * A new GameStats is made for each instance, so points start again for every Game.
	 */
	public GameStats stats;
	/**
	 * Coins carried over from earlier runs (GameStats.save keeps them); revives cost coins.
	 */
	public int coins;
	/**
	 * The next revive costs 5 x reviveCount coins; results are saved only while it is at most 1.
	 */
	public int reviveCount = 1;
	public boolean upgradeMusicPlaying;
	GameView gameView;
	GameOverDialog gameOverDialog;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stats = new GameStats();
		coins = GameStats.loadCoins(this);
		gameView = new GameView(this);
		setContentView(gameView);
		// The surface lifecycle events of the view go to SurfaceStartCallback.
		gameView.getHolder().addCallback(new SurfaceStartCallback(gameView));
		handler = new GameHandler(this);
		gameOverDialog = new GameOverDialog(this);
		// Because this field is static, a new Game replaces the previous instance's reference. The
		// volume is read once here, so a later sound toggle does not change this player.
		upgradeMusic = MediaPlayer.create(this, R.raw.upgrade);
		upgradeMusic.setVolume(FlappyEagleActivity.volume, FlappyEagleActivity.volume);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.pause();
	}

	/**
	 * Called by GameView on its timer thread once the eagle has landed; the dialog is shown on the
	 * main thread.
	 */
	public void onGameOver() {
		// Message 0 carries no data; what it does is decided in GameHandler.
		handler.sendEmptyMessage(0);
	}
}
