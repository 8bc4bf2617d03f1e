/*
 * Sleep timer settings screen. It receives the remaining time in milliseconds as "mProgress". When
 * that time is positive, it posts the countdown task after one second, switches the sleep switch
 * on and shows the time. The seek bar listener, switch listener and countdown task are separate
 * classes that each receive this activity. On destroy it broadcasts the current progress to the
 * main activity's timer action with control 0 and drops any pending countdown post.
 */
package com.sysarix.dombira.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.MishopSwitch;

public class SettingActivity extends CommonActivity implements View.OnClickListener{
	private DombiraTextView backButton;
	private DombiraTextView titleView;
	Context context;
	MishopSwitch sleepSwitch;
	SeekBar timeSeekBar;
	DombiraTextView myTimeView;
	LinearLayout sleepTimeLayout;
	Handler handler;
	/**
	 * Remaining sleep time in milliseconds; it is 0 when the extra is absent.
	 */
	long progress;
	/**
	 * Built during construction with this activity, before handler exists. It is only posted once
	 * onCreate has created the handler.
	 */
	Runnable countdownTask = new SettingCountdownTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;
		handler = new Handler();
		progress = getIntent().getLongExtra("mProgress", 0);
		bindViews();
		doNothing();
	}

	private void doNothing() {

	}

	private void bindViews() {
		backButton = (DombiraTextView) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		titleView = (DombiraTextView) findViewById(R.id.top_title);
		titleView.setText(R.string.setting);
		timeSeekBar = (SeekBar) findViewById(R.id.time_seekBar);
		timeSeekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(this));
		sleepSwitch = (MishopSwitch) findViewById(R.id.sleep_switch);
		SettingSwitchListener switchChangeListener = new SettingSwitchListener(this);
		sleepSwitch.setOnCheckedChangeListener(switchChangeListener);
		myTimeView = (DombiraTextView) findViewById(R.id.my_time);
		sleepTimeLayout = (LinearLayout) findViewById(R.id.sleep_time_layout);
		// Zero or a negative value leaves the switch and the time text in their layout state, and
		// no countdown is posted.
		if(progress>0){
			handler.postDelayed(countdownTask, 1000);
			sleepSwitch.setChecked(true);
			String timeStr = formatTime(progress);
			myTimeView.setText(timeStr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.MainActivity$TimeCountReceiver");
		intent.putExtra("control", 0);
		// The latest progress is sent back so the main activity can keep the timer going after
		// this screen closes.
		intent.putExtra("mProgress", progress);
		sendBroadcast(intent);
		// Removing the callbacks stops the countdown from posting itself against a destroyed
		// activity.
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
	
	final void sendStopSleep(){
	      Intent intent = new Intent();
	      intent.setAction("com.sysarix.dombira.main.PlayerService"); 
	      // Control 3 goes to the player service action, the same channel the other screens use.
	      intent.putExtra("control", 3);
	      sendBroadcast(intent);
	}
	
	/**
	 * Splits milliseconds into parts. Example: 3725000 ms is 3725 s, giving 1 hour, 2 minutes and
	 * 5 seconds, so "01:02:05". 125000 ms has no hours and gives "02:05".
	 */
	final String formatTime(long longTime){
		int time = (int) (longTime / 1000);
		int seconds = time % 60;
		int minutes = (time /60) % 60;
		int hours = time /3600;
		String strTime = hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds): String.format("%02d:%02d", minutes, seconds);
		return strTime;
	}
}
