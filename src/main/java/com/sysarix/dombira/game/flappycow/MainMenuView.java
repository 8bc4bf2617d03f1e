/*
 * Custom view that draws the whole menu on a Canvas. onSizeChanged sizes the two hit rectangles
 * from the view's dimensions, onDraw paints with those rectangles and with the speaker and medal
 * fields, and onTouchEvent tests a finger lift against the same rectangles. The activity passes
 * state in through setSpeaker and setMedal; neither calls invalidate, so a change shows on the
 * next redraw.
 */
package com.sysarix.dombira.game.flappycow;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.util.FontUtil;

/**
 * Flappy Eagle's start screen: title, play button, speaker toggle (top right) and the best medal.
 */
public class MainMenuView extends View {

	/**
	 * Medal colours: none, bronze, silver, gold.
	 */
	private static final int[] MEDAL_COLORS = {0xFF9E9E9E, 0xFFCD7F32, 0xFFC0C0C0, 0xFFFFD700};

	private final FlappyEagleActivity activity;
	private final Paint paint = new Paint();
	private final Rect playButton = new Rect();
	private final Rect speakerButton = new Rect();
	/**
	 * The initial state comes from the static volume: the speaker shows as muted exactly when it
	 * is 0.
	 */
	private boolean speaker = FlappyEagleActivity.volume != 0f;
	/**
	 * This is an index into MEDAL_COLORS, so it must be 0 to 3; it starts at 0, the no-medal
	 * colour.
	 */
	private int medal;

	public MainMenuView(FlappyEagleActivity activity) {
		super(activity);
		this.activity = activity;
		paint.setAntiAlias(true);
		paint.setTypeface(FontUtil.getTypeface());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setSpeaker(boolean speaker) {
		this.speaker = speaker;
	}

	public void setMedal(int medal) {
		this.medal = medal;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The play button covers the middle half of the width and is h/8 tall around the centre;
		// on a 1080x1920 view it spans x 270..810 and y 840..1080.
		playButton.set(w / 4, h / 2 - h / 16, w * 3 / 4, h / 2 + h / 16);
		// The speaker button is a square sized from the width alone; on a 1080-wide view it spans
		// x 900..1035 and y 45..180.
		speakerButton.set(w - w / 6, w / 24, w - w / 24, w / 6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(0xFF81D4FA);
		paint.setColor(0xFF3E2723);
		paint.setTextSize(w / 10f);
		canvas.drawText(activity.getString(R.string.flappy_title), w / 2f, h / 5f, paint);

		paint.setColor(0xFF2E7D32);
		canvas.drawRect(playButton, paint);
		paint.setColor(0xFFFFFFFF);
		// The label is half the button height tall. drawText places the baseline, so the baseline
		// is moved down a sixth of the height to bring the text near the middle.
		paint.setTextSize(playButton.height() / 2f);
		canvas.drawText(activity.getString(R.string.flappy_play), playButton.centerX(),
				playButton.centerY() + playButton.height() / 6f, paint);

		// Speaker: green when on, grey and struck through when muted.
		paint.setColor(speaker ? 0xFF2E7D32 : 0xFF757575);
		canvas.drawRect(speakerButton, paint);
		if (!speaker) {
			paint.setColor(0xFFC62828);
			paint.setStrokeWidth(w / 80f);
			// The line runs from bottom-left to top-right across the speaker square; the stroke
			// width stays set on the shared paint afterwards.
			canvas.drawLine(speakerButton.left, speakerButton.bottom, speakerButton.right, speakerButton.top, paint);
		}

		// A medal value outside 0 to 3 would throw here on every draw.
		paint.setColor(MEDAL_COLORS[medal]);
		canvas.drawCircle(w / 2f, h * 3 / 4f, w / 10f, paint);
		paint.setColor(0xFF3E2723);
		paint.setTextSize(w / 20f);
		canvas.drawText(activity.getString(R.string.flappy_medal), w / 2f, h * 3 / 4f + w / 6f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP acts, so a tap fires on release. Returning true for every event keeps the
		// view receiving the rest of each gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (playButton.contains(x, y)) {
				// Starts a Game on top of the menu without finishing the activity, so going back
				// returns here.
				activity.startActivity(new Intent(activity, Game.class));
			} else if (speakerButton.contains(x, y)) {
				// The speaker flag of this view changes only through setSpeaker, not through this
				// call.
				activity.toggleSound();
			}
		}
		return true;
	}
}
