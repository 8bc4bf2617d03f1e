/*
 * Shows or hides the sleep-timer controls when the sleep switch changes. Turning it off also
 * cancels the countdown and sets the remaining time and the bar back to zero.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;
import android.widget.CompoundButton;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	public SettingSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.timeSeekBar.setVisibility(View.VISIBLE);
			activity.sleepTimeLayout.setVisibility(View.VISIBLE);
		}else{
			// The time is reset before the pending tick is removed, so a tick that still runs sees
			// 0 and does not repost.
			activity.progress = 0;
			activity.handler.removeCallbacks(activity.countdownTask);
			activity.timeSeekBar.setProgress(0);
			activity.timeSeekBar.setVisibility(View.GONE);
			activity.sleepTimeLayout.setVisibility(View.GONE);
		}
	}

}
