/*
 * Runs the side-scrolling game on a SurfaceView. A Timer fires FrameTask every 50 ms, and each
 * tick counts passed obstacles, drops off-screen sprites, checks collisions, keeps one obstacle in
 * play, moves everything and draws. A touch starts play from the waiting state, pauses through the
 * pause button, resumes, or makes the player tap. Game over stops the timer, plays the fall
 * animation and hands control to the game; revive replays a blinking intro on its own thread.
 */
package com.sysarix.dombira.game.flappycow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.game.flappycow.sprites.Background;
import com.sysarix.dombira.game.flappycow.sprites.BonusItem;
import com.sysarix.dombira.game.flappycow.sprites.Collectible;
import com.sysarix.dombira.game.flappycow.sprites.DefaultPlayer;
import com.sysarix.dombira.game.flappycow.sprites.Foreground;
import com.sysarix.dombira.game.flappycow.sprites.Ground;
import com.sysarix.dombira.game.flappycow.sprites.Obstacle;
import com.sysarix.dombira.game.flappycow.sprites.PauseButton;
import com.sysarix.dombira.game.flappycow.sprites.PlayerSprite;
import com.sysarix.dombira.game.flappycow.sprites.UpgradeItem;
import com.sysarix.dombira.game.flappycow.sprites.UpgradedPlayer;
import com.sysarix.dombira.util.FontUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameView extends SurfaceView {

	// Game Loop
	private Game game;
	private TimerTask timerTask;
	private Timer timer = new Timer();
	Typeface typeface;

	// Arrays
	private List<Obstacle> enemies = new ArrayList<>();
	private List<Collectible> items = new ArrayList<>();
	private SurfaceHolder holder;

	// Drawable objects
	private PlayerSprite player;
	private Background background;
	private PauseButton overlay;
	private Foreground foreground;
	private Ground ground;

	// Game State
	private volatile boolean paused = true;
	/**
	 * Stays true until the first tap, and RenderTask reads it to choose between render and
	 * renderFrame.
	 */
	boolean waiting = true;

	public GameView(Context context) {
		super(context);
		init(context);
	}

	public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public GameView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context);
	}

	private void init(Context context) {
		game = (Game) context;
		setFocusable(true);
		typeface = FontUtil.getTypeface();

		holder = this.getHolder();
		player = new DefaultPlayer(this, game);
		background = new Background(this, game);
		foreground = new Foreground(this, game);
		overlay = new PauseButton(this, game);
		ground = new Ground(this, game);
	}

	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again, so each start builds new ones. The
	 * first tick comes after 50 ms and then one every 50 ms.
	 */
	private void startTimer() {
		resetTimer();
		timer = new Timer();
		timer.schedule(timerTask, 50, 50);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}

		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	private void resetTimer() {
		stopTimer();
		timerTask = new FrameTask(this);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		performClick();
		// Taps are ignored while the player is dead. Returning true below keeps the view receiving
		// the rest of the gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& !player.isDead()) {
			if (waiting) {
				waiting = false;
				resume();
				player.onTap();
			} else {
				if (paused) {
					resume();
				} else {
					if (overlay.isTouching((int) event.getX(), (int) event.getY())
							&& !paused) {
						pause();
					}else{
						player.onTap();
					}
				}
			}
		}
		return true;
	}

	/**
	 * Main game loop
	 */
	public void update() {
		checkPickups();
		removeDead();
		checkCollisions();
		spawnObstacle();
		moveAll();
		renderFrame();
	}


	/**
	 * Works like renderFrame but also advances the player, the pause button and the ground, and
	 * draws the ground over the finished scene.
	 */
	public void render() {
		player.move();
		overlay.move();

		// lockCanvas needs a valid surface, so drawing checks again every 10 ms until one exists.
		while (!holder.getSurface().isValid()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		Canvas canvas = holder.lockCanvas();
		draw(canvas, true);
		ground.move();
		ground.draw(canvas);
		holder.unlockCanvasAndPost(canvas);
	}

	public void pause() {
		stopTimer();
		paused = true;
	}

	public void startLoop() {
		new Thread(new RenderTask(this)).start();
	}

	public void resume() {
		paused = false;
		startTimer();
	}

	/*
	 * Draw game objects
	 */
	final void renderFrame() {
		while (!holder.getSurface().isValid()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		Canvas canvas = holder.lockCanvas();
		draw(canvas, true);
		holder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Paints back to front: background, obstacles, items, the player if requested, foreground,
	 * pause button, then score text. Text size is height/21, so at height 1050 it is 50 and the
	 * baseline sits at y 80.
	 */
	private void draw(Canvas canvas, boolean drawPlayer) {
		background.draw(canvas);
		for (Obstacle enemy : enemies) {
			enemy.draw(canvas);
		}
		for (Collectible item : items) {
			item.draw(canvas);
		}
		if (drawPlayer) {
			player.draw(canvas);
		}
		foreground.draw(canvas);
		overlay.draw(canvas);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(typeface);
		paint.setTextSize(getScoreTextMetrics());
		canvas.drawText(game.getResources().getString(R.string.onscreen_score_text)
				+ " " + game.stats.points + " / "
				+ game.getResources().getString(R.string.onscreen_coin_text) + " "
				+ game.coins, 80, 30 + getScoreTextMetrics(), paint);
	}

	private void playDeathAnimation() {
		player.die();
		do {
			player.move();
			renderFrame();
			try {
				// Moves the fall forward about every 12 ms (1000/80 in integer math) until the
				// player reports that it has landed.
				Thread.sleep(1000 / 80);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		} while (!player.hasLanded());
	}

	private void checkPickups() {
		for (Obstacle enemy : enemies) {
			if (enemy.isPassed()) {
				// Only an obstacle that is already passed and whose counted flag is still false
				// calls onPass and tries to spawn an item.
				if (!enemy.counted) {
					enemy.onPass();
					spawnItem();
				}
			}
		}
	}

	private void spawnItem() {
		// From 42 points, a player who is not yet upgraded gets an upgrade item for certain at
		// exactly 42, and with a 33% chance per pass above that. A bonus has a 20% chance only
		// when no item exists, so it never joins an upgrade item spawned in the same call.
		if (game.stats.points >= 42 && !(player instanceof UpgradedPlayer)) {
			if (game.stats.points == 42) {
				items.add(new UpgradeItem(this, game));
			} else {
				if (Math.random() * 100 < 33) {
					items.add(new UpgradeItem(this, game));
				}
			}
		}
		if (items.size() < 1) {
			if (Math.random() * 100 < 20) {
				items.add(new BonusItem(this, game));
			}
		}
	}

	private void removeDead() {
		for (int i = 0; i < enemies.size(); i++) {
			if (enemies.get(i).isOutOfRange()) {
				enemies.remove(i);
				// Stepping back after a removal keeps the element that slid into this index from
				// being skipped.
				i--;
			}
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isOutOfRange()) {
				items.remove(i);
				i--;
			}
		}
	}

	private void checkCollisions() {
		for (Obstacle enemy : enemies) {
			if (enemy.isColliding(player)) {
				enemy.onCollision();
				gameOver();
			}
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isColliding(player)) {
				items.get(i).onCollision();
				items.remove(i);
				i--;
			}
		}
		if (player.isOutOfBounds()) {
			gameOver();
		}
	}

	private void spawnObstacle() {
		if (enemies.size() < 1) {
			enemies.add(new Obstacle(this, game));
		}
	}

	private void moveAll() {
		for (Obstacle enemy : enemies) {
			enemy.setSpeedX(-getSpeedX());
			enemy.move();
		}
		for (Collectible item : items) {
			item.move();
		}
		// Layers scroll at different rates: at speed 30, obstacles move by -30, the background by
		// -15 and the foreground by -40.
		background.setSpeedX(-getSpeedX() / 2);
		background.move();
		foreground.setSpeedX((-getSpeedX() * 4 / 3));
		foreground.move();
		overlay.move();
		player.move();
	}

	public void upgradePlayer() {
		game.stats.upgraded = true;
		// The new sprite takes the old one's position and velocity, so the swap does not jump
		// mid-flight.
		PlayerSprite oldPlayer = player;
		player = new UpgradedPlayer(this, game);
		player.setX(oldPlayer.getX());
		player.setY(oldPlayer.getY());
		player.setSpeedX(oldPlayer.getSpeedX());
		player.setSpeedY(oldPlayer.getSpeedY());
		game.upgradeMusicPlaying = true;
		Game.upgradeMusic.start();
	}

	public int getSpeedX() {
		// Starts at a base of width/45 and adds width/600 for every 4 points (points/4 truncates),
		// capped at twice the base. At width 1080 the base is 24, 10 points give 24+3=27, and from
		// 56 points the speed stays at 48.
		int baseSpeed = getWidth() / 45;
		return Math
				.min((int) ((getWidth() / 600f) * (game.stats.points / 4)) + baseSpeed,
						baseSpeed * 2);
	}

	public void gameOver() {
		// Reached from update on the timer thread. Cancelling the timer there lets the current run
		// finish, so the fall animation plays before onGameOver.
		pause();
		playDeathAnimation();
		game.onGameOver();
	}

	public void revive() {
		game.reviveCount++;
		new Thread(new IntroTask(this)).start();
	}

	final void playIntro() {
		game.gameOverDialog.hide();
		player.setY((getHeight() / 2) - (player.getHeight() / 2));
		player.setX(getWidth() / 6);
		enemies.clear();
		items.clear();
		player.revive();

		// Six frames of 300 ms each draw the player only on even frames, so it blinks for about
		// 1.8 s before play resumes.
		for (int i = 0; i < 6; i++) {
			while (!holder.getSurface().isValid()) {
				// wait for surface
			}
			Canvas canvas = holder.lockCanvas();
			draw(canvas, i % 2 == 0);
			holder.unlockCanvasAndPost(canvas);
			try {
				Thread.sleep(100 * 3);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		resume();
	}

	public int getScoreTextMetrics() {
		return (int) (getHeight() / 21f);
	}

	public PlayerSprite getPlayer() {
		return player;
	}

	public Game getGame() {
		return game;
	}
}
