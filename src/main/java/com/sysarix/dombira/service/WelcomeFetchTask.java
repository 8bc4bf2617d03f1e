/*
 * Fetches the welcome track URL in the background and hands it to WelcomePlayerService.playUrl on
 * the main thread. The download runs through a UrlFetchCallable inside a FutureTask on its own
 * one-thread pool, and doInBackground blocks on get until it ends.
 */
package com.sysarix.dombira.service;

import android.os.AsyncTask;

import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

class WelcomeFetchTask extends AsyncTask<Void, Void, String> {
	
	final WelcomePlayerService service;
	
	WelcomeFetchTask(WelcomePlayerService service){
		this.service=service;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		String welcomePlayInfo = "";
		try {
			UrlFetchCallable fetchCallable = new UrlFetchCallable(
					"http://app.example/index.php?c=appwelcome&a=index");
			FutureTask<String> futuretask = new FutureTask<String>(
					fetchCallable);
			ExecutorService executorService = Executors
					.newFixedThreadPool(1);
			// The FutureTask runs as a Runnable, so its own get, not submit's Future, returns the
			// fetched text. shutdown still lets it finish.
			executorService.submit(futuretask, "");
			executorService.shutdown();
			welcomePlayInfo = futuretask.get();
			if (StringUtils.isEmptyOrNull(welcomePlayInfo)) {
				welcomePlayInfo = "";
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// An interruption, a failed fetch or an empty reply all yield "", which playUrl reports as
		// control 2.
		return welcomePlayInfo;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		service.playUrl(result);
	}

}
