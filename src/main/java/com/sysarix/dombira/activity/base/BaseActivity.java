/*
 * Routes a play click to the subclass: onPlayClick only calls playAll, which each concrete screen
 * must implement.
 */
package com.sysarix.dombira.activity.base;

/**
 * Base of the local, downloaded and recent music screens: their bottom play button sends the player command
 * that each screen writes in playAll().
 */
public abstract class BaseActivity extends CommonActivity {

	protected abstract void playAll();

	public void onPlayClick() {
		playAll();
	}
}
