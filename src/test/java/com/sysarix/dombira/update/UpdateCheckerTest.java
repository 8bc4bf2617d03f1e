/*
 * Tests the update check and the APK download against the test network host.
 * checkForUpdateSilently reads the server's version and broadcasts on the UPDATE action. When the
 * server is newer it sends control 2 with a title and apk_url; when the installed versionCode
 * matches it sends control 3. DownloadService saves the APK into the download directory and
 * reports progress through the ResultReceiver passed in its intent.
 */
package com.sysarix.dombira.update;

import static com.sysarix.dombira.NetTestHost.sent;
import static com.sysarix.dombira.NetTestHost.waitFor;
import static com.sysarix.dombira.NetTestHost.waitForBroadcast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The silent update check against the server's version, and the APK download that follows it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	static final String CHECK = "http://app.example/index.php?c=appinfo&a=appbbinfo";
	static final String UPDATE = "com.sysarix.dombira.main.MainActivity$UpdateReceiver";

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aNewerVersionIsAnnouncedTheSameVersionIsNot() throws Exception {
		new UpdateChecker(context).checkForUpdateSilently(CHECK);
		Intent update = waitForBroadcast(UPDATE);
		assertEquals(2, update.getIntExtra("control", -1));
		assertEquals("Dombira 2.0", update.getStringExtra("title"));
		assertEquals("http://downloads.example/app/app.apk", update.getStringExtra("apk_url"));

		// Raises the installed versionCode to 2 to match the server, so the second check answers
		// with control 3.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
		new UpdateChecker(context).checkForUpdateSilently(CHECK);
		// sent keeps every broadcast on the action, so the second answer is the entry at index 1.
		waitFor("the second answer", () -> sent(UPDATE).size() == 2);
		assertEquals(3, sent(UPDATE).get(1).getIntExtra("control", -1));
	}

	@Test
	public void theDownloadWritesTheFileAndReportsProgress() throws Exception {
		List<Bundle> reports = new ArrayList<Bundle>();
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("appurl", "http://downloads.example/app/app.apk");
		intent.putExtra("control", 0);
		// Reports are posted to the main looper and all carry the same result code, with the file
		// path and a progress value.
		intent.putExtra("receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle data) {
				assertEquals(8344, resultCode);
				reports.add(data);
			}
		});
		// startCommand with start id 1 hands the intent to the service and begins the download.
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		// The last report reaches progress 100 once the whole file is written.
		waitFor("the whole download", () -> !reports.isEmpty() && reports.get(reports.size() - 1).getInt("progress") == 100);

		File apk = new File(CacheDirProvider.getDownloadDir(context), "app.apk");
		// The first report already names the target file, and the file holds the exact body the
		// host serves for that path.
		assertEquals(apk.getAbsolutePath(), reports.get(0).getString("path"));
		assertEquals("stand-in /app/app.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}
}
