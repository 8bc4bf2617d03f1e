/*
 * Lets the user set the sleep-timer length in minutes with the seek bar. Touching the bar stops
 * the running countdown. Releasing it turns the minutes into milliseconds, shows the time and
 * starts the countdown again.
 */
package com.sysarix.dombira.activity.me;

import android.widget.SeekBar;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.ToastUtils;

class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SettingActivity activity;

	SettingSeekBarListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// While dragging, the raw minute value is shown, not a formatted time.
		activity.myTimeView.setText(progress + "");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Removing the pending tick keeps only one countdown chain running after the bar is
		// released.
		activity.handler.removeCallbacks(activity.countdownTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		
		// Minutes to milliseconds as a long, so for example 30 becomes 1800000.
		activity.progress = progress * 60 * 1000L;
		String time = activity.formatTime(activity.progress);
		activity.myTimeView.setText(time);
		
		activity.handler.postDelayed(activity.countdownTask, 1000);
		ToastUtils.showMessageRes(activity.context, R.string.setting_success);
	}

}
