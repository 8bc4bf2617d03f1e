/*
 * Runs one HomeDataLoader pass when the service is created and stops the service five minutes
 * later. The loader gets its own ten-thread pool, and shutdown right after submission lets the
 * queued load finish while refusing further work. The stop is posted to a Handler created in
 * onCreate, so it runs on the main thread.
 */
package com.sysarix.dombira.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.sysarix.dombira.activity.task.HomeDataLoader;
import com.sysarix.dombira.application.Myapp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataInitService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		HomeDataLoader dataLoader = new HomeDataLoader(Myapp.getInstance());
		ExecutorService executor = Executors.newFixedThreadPool(10);
		dataLoader.executeOnExecutor(executor, new Void[] {});
		executor.shutdown();
		Handler handler = new Handler();
		handler.postDelayed(new StopServiceRunnable(DataInitService.this),
				300000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
