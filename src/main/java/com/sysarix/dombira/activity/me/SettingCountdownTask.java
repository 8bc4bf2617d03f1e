package com.sysarix.dombira.activity.me;

/**
 * Runs the sleep-timer countdown once per second through the activity's handler. Each tick takes
 * 1000 ms off the remaining time and shows it. When the time reaches zero the switch is turned off
 * and stop-sleep is sent.
 */
class SettingCountdownTask implements Runnable {
	final SettingActivity activity;

	SettingCountdownTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// For example, with 120000 ms left, 120 ticks reach 0, and the next run stops the timer
		// instead of reposting.
		if(activity.progress > 0) {
			activity.progress -= 1000;
			
			String time = activity.formatTime(activity.progress);
			activity.myTimeView.setText(time);
			
			activity.handler.postDelayed(this, 1000);
		}else{
			activity.sleepSwitch.setChecked(false);
			activity.sendStopSleep();
		}
	}

}
