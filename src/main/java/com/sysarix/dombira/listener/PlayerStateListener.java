package com.sysarix.dombira.listener;

/**
 * Told by helper.ActionHelper of the screen state: onScreenOff when the screen goes off, onPrepared when it comes
 * on again, onCompleted when the user has unlocked the device.
 */
public interface PlayerStateListener {

	void onCompleted();

	void onPrepared();

	void onScreenOff();
}
