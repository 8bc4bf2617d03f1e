/*
 * Hosts the timed puzzle in which tiles are swapped. onCreate restores the saved level from
 * private preferences (default 1) and sizes the board at level + 2 columns. It also wires
 * PuzzleActivityCallback, so ticks, level passes and game over reach timeView and the two dialogs.
 * The layout sits in a static field, which lets the dialog listeners, ShareClickListener and
 * PicImageActivity reach it. Listeners share state with this activity through package-private
 * fields such as preferences, levelKey, levelView, timeView and nextClicked. onPause and onResume
 * pause and resume the timer.
 */
package com.sysarix.dombira.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.data.GameShareVo;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.util.BannerAdHelper;
import com.sysarix.dombira.util.ClickGuard;
import com.sysarix.dombira.util.FontUtil;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.SharePopupWindow;

public class PuzzleActivity extends CommonActivity implements View.OnClickListener{
	
	/**
	 * Preference file holding the level reached, stored under levelKey. LevelUpNextListener writes
	 * it and resetLevel sets it back to 1.
	 */
	private String levelPrefName = "LEVEL_RECORD";
	String levelKey = "LEVEL_RECORD_KEY";
	
	Context context;
	ConnectivityManager connectivityManager;
	boolean networkAvailable = false;//if network is available, the banner is shown
	
	SharePopupWindow sharePopup;
	ShareManager tencentHelper;
	
	SharedPreferences preferences;
	
	TextView levelView;
	TextView timeView;
	/**
	 * Set by the level-up Next button and read by LevelDismissListener to tell advancing apart
	 * from a plain close. It is cleared after each dismiss.
	 */
	boolean nextClicked = false;
	
	Typeface typeface;
	
	private TextView infoView;
	private ImageButton clearLevelButton;
	private ImageButton picImageButton;

	private TextView backView;
	
	/**
	 * Static, so it points to the layout of the most recently created PuzzleActivity. Other
	 * classes in this package use it directly.
	 */
	public static GamePintuLayout puzzleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);
	
		context = this;
		
		//check network
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		if(connectivityManager.getActiveNetworkInfo()!=null){
			 networkAvailable = true;
		 }else{
			 networkAvailable = false;
		 }
		
		typeface = FontUtil.getTypeface();
		
		infoView = (TextView) findViewById(R.id.info);
		infoView.setTypeface(typeface);
		infoView.setTextColor(Color.WHITE);
		infoView.setTextSize(20);
		infoView.setText("\u0633\u06cb\u0631\u06d5\u062a \u0642\u06c7\u0631\u0627\u0633\u062a\u0649\u0631\u06cb");
		
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		
		clearLevelButton = (ImageButton) findViewById(R.id.clearLevelBtn);
		clearLevelButton.setOnClickListener(this);
		
		picImageButton = (ImageButton) findViewById(R.id.picImgBtn);
		picImageButton.setOnClickListener(this);
		
		preferences = getSharedPreferences(levelPrefName, MODE_PRIVATE);
		// The saved level, or 1 on first run. The column count follows it, so level 3 gives 5
		// columns.
		int level = preferences.getInt(levelKey, 1);

		timeView = (TextView) findViewById(R.id.id_time);
		levelView = (TextView) findViewById(R.id.id_level);
		levelView.setText(level + "");
		
		puzzleLayout = (GamePintuLayout) findViewById(R.id.id_gamepintu);
		puzzleLayout.setTimeEnabled(true);
		puzzleLayout.setmLevel(level);
		puzzleLayout.setmColumn(level + 2);
		puzzleLayout.setOnGamePintuListener(new PuzzleActivityCallback(this));
		
		if(networkAvailable){
			BannerAdHelper.showBanner(this);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown is paused while the screen is hidden, and onResume resumes it.
		puzzleLayout.pauseTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		puzzleLayout.resumeTimer();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearLevelBtn:
			resetLevel();
			break;
		case R.id.picImgBtn:
			openPicImage();
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Goes back to level 1: the saved value, the label and a 3-column board, matching onCreate's
	 * level + 2 rule. After the rebuild it pauses and then resumes the timer.
	 */
	private void resetLevel() {
		preferences.edit().putInt(levelKey, 1).commit();
		levelView.setText("1");
		puzzleLayout.setmColumn(3);
		puzzleLayout.setmLevel(1);
		puzzleLayout.downgradeAndRebuild();
		puzzleLayout.pauseTimer();
		puzzleLayout.resumeTimer();
	}
	
	/**
	 * Opens the picture picker. A picture chosen there restarts puzzleLayout with it.
	 */
	private void openPicImage(){
		Intent mIntent = new Intent();
		// 窗体跳转
		mIntent.setClass(this, PicImageActivity.class);
		startActivity(mIntent);
	}
	
	/**
	 * display dialog when level up
	 * 
	 * @param nextLevel
	 */
	final void showLevelUpDialog(int nextLevel) {
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// content the dialog built on show.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// Outside taps do not close it, so it closes only through its buttons or back.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.levelup_dialog);
		Display display = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.9f;
		// Sized to 40% of the screen height and 80% of its width. For example, a 1920 by 1080
		// screen gives a 768 by 864 pixel dialog.
		lp.height = (int) (display.getHeight() * 0.4);
		lp.width = (int) (display.getWidth() * 0.8);
		window.setAttributes(lp);
		ImageButton nextBtn = (ImageButton) window.findViewById(R.id.nextBtn);
		DombiraTextView textTv = (DombiraTextView) window.findViewById(R.id.title);
		textTv.setText("\u0642\u06c7\u062a\u062a\u0649\u0642\u062a\u0627\u064a\u0645\u0649\u0632");
		DombiraTextView scoreTv = (DombiraTextView) window.findViewById(R.id.message);
		scoreTv.setText("\u0643\u06d5\u0644\u06d5\u0633\u0649 \u0648\u062a\u0643\u06d5\u0644:" + nextLevel);
		// Both the Next and share buttons cancel the dialog, which fires LevelDismissListener. It
		// rolls the level back unless Next has already set nextClicked.
		nextBtn.setOnClickListener(new LevelUpNextListener(this,nextLevel,dialog));
		ImageButton shareBtn = (ImageButton) window.findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new ShareClickListener(this,dialog));
		dialog.setOnDismissListener(new LevelDismissListener(this,nextLevel,dialog));

	}

	/**
	 * display dialog when game over
	 */
	final void showGameOverDialog() {
		// Same sizing as the level-up dialog. Restart only dismisses and quit cancels and
		// finishes, and both paths run PuzzleDismissListener.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.gameover_dialog);
		Display display = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.9f;
		lp.height = (int) (display.getHeight() * 0.4);
		lp.width = (int) (display.getWidth() * 0.8);
		window.setAttributes(lp);
		ImageButton restartBtn = (ImageButton) window.findViewById(R.id.restartBtn);
		DombiraTextView titleTextView = (DombiraTextView) window.findViewById(R.id.title);
		titleTextView.setText("\u0648\u064a\u0649\u0646 \u0627\u064a\u0627\u0642\u062a\u0627\u0644\u062f\u0649");
		DombiraTextView scoreTextView = (DombiraTextView) window.findViewById(R.id.message);
		scoreTextView.setText("\u0642\u0627\u064a\u062a\u0627\u0644\u0627\u064a \u0648\u064a\u0646\u0627\u064a\u0633\u0649\u0632 \u0628\u0627");
		restartBtn.setOnClickListener(new GameOverRestartListener(this,dialog));
		ImageButton quitBtn = (ImageButton) window.findViewById(R.id.quitBtn);
		quitBtn.setOnClickListener(new GameOverQuitListener(this,dialog));
		dialog.setOnDismissListener(new PuzzleDismissListener(this,dialog));

	}

	/**
	 * Builds a share payload from the level label and the seconds used, for example level "3" with
	 * score 42, and shows the share popup at the bottom over the puzzle board. If
	 * ClickGuard.isRepeatClick returns true, nothing is built or shown.
	 */
	final void shareResult(int score, String level) {
		if (ClickGuard.isRepeatClick(context)) {
			return;
		}
		
		GameShareVo vo = new GameShareVo();
		vo.setImgurl("http://app.example/appicon.jpg");
		vo.setMessage("我在Dombira上玩拼图，第"+level+"关，仅用" + score + "秒。");
		vo.setDescription("我在Dombira上玩拼图，第"+level+"关，仅用" + score + "秒。");
		vo.setTitle("我在Dombira上玩拼图，第"+level+"关，仅用" + score + "秒。");
		vo.setUrl("http://app.example/app");
		vo.setApkurl("http://app.example/app/game.apk");
		
		PuzzleShareClickListener itemsOnClick = new PuzzleShareClickListener(this,vo);
		
		sharePopup = new SharePopupWindow((Activity) context, itemsOnClick);

		// display at Bottom
		sharePopup.showAtLocation((View) ((Activity) context).findViewById(R.id.id_gamepintu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
