/*
 * Starts the welcome player once its source is prepared, setting the service's prepared flag
 * first; exceptions from the start are swallowed.
 */
package com.sysarix.dombira.service;

import android.media.MediaPlayer;

class WelcomePreparedListener implements MediaPlayer.OnPreparedListener {

	final WelcomePlayerService service;

	public WelcomePreparedListener(WelcomePlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		try {
			if (!mediaPlayer.isPlaying()) {
				service.prepared=true;
				mediaPlayer.start();
			}
		} catch (Exception e) {
			
		}
	}
}
