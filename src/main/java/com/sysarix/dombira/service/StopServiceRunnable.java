/*
 * Stops the DataInitService it holds when run; DataInitService posts it with a five-minute delay.
 */
package com.sysarix.dombira.service;

class StopServiceRunnable implements Runnable{

	final DataInitService service;
	
	StopServiceRunnable(DataInitService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.stopSelf();
	}

}
