/*
 * Each intent is handled on IntentService's worker thread, one at a time: it picks the target file
 * from control, streams the URL into it with progress reports, and for an update with no receiver
 * opens the finished APK.
 */
package com.sysarix.dombira.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.sysarix.dombira.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads "appurl" in the background. control 0 and 1 save an APK into
 * CacheDirProvider.getDownloadDir under the URL's last segment, 2 saves a song as
 * StoragePaths.musicDir + title + ".mp3". Progress goes to the optional ResultReceiver "receiver"
 * as code 8344 with "progress" (0-100) and "path"; with no receiver (the update notification,
 * control 1) the finished APK is opened for installing.
 */
public class DownloadService extends IntentService {

	/**
	 * UpdateDownloadReceiver checks for this code before reading the progress.
	 */
	public static final int UPDATE_PROGRESS = 8344;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("appurl");
		// With no "control" extra the default 0 picks the APK folder.
		int control = intent.getIntExtra("control", 0);
		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		File file;
		if (control == 2) {
			// The title becomes the file name as given.
			file = new File(StoragePaths.musicDir, intent.getStringExtra("title") + ".mp3");
		} else {
			// The name is everything after the last slash: a URL ending in /app.apk saves app.apk.
			file = new File(CacheDirProvider.getDownloadDir(this),
					url.substring(url.lastIndexOf("/") + 1));
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// -1 when the server sends no length, and progress then stays 0 until the final
			// report.
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int reported = -1;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				done += read;
				// Done in long so done * 100 cannot overflow: 1,000,000 of 2,000,000 bytes gives
				// 50.
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				// Reports only changes and never 100 here, so a receiver sees 100 exactly once,
				// after the file is closed.
				if (progress != reported && progress < 100) {
					sendProgress(receiver, progress, file);
					reported = progress;
				}
			}
			out.close();
			in.close();
			connection.disconnect();
			// The final 100 is sent after the stream is closed, so the file is whole when a
			// receiver opens it.
			sendProgress(receiver, 100, file);
			// Only the receiver-less update path installs here; with a receiver, opening the APK
			// is up to it.
			if (receiver == null && control == 1) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Needed because a service has no activity task to start in.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			}
		} catch (IOException e) {
			// A failed download sends no 100, so a receiver never gets its final report.
			e.printStackTrace();
		}
	}

	private void sendProgress(ResultReceiver receiver, int progress, File file) {
		// Without a receiver the progress is dropped.
		if (receiver != null) {
			Bundle data = new Bundle();
			data.putInt("progress", progress);
			data.putString("path", file.getAbsolutePath());
			receiver.send(UPDATE_PROGRESS, data);
		}
	}
}
