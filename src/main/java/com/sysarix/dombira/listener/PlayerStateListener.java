/*
 * The three screen-state callbacks that ActionHelper's receiver calls, one for each broadcast it
 * watches.
 */
package com.sysarix.dombira.listener;

/**
 * Told by helper.ActionHelper of the screen state: onScreenOff when the screen goes off, onScreenOn when it comes
 * on again, onUserPresent when the user has unlocked the device.
 */
public interface PlayerStateListener {

	void onUserPresent();

	void onScreenOn();

	void onScreenOff();
}
