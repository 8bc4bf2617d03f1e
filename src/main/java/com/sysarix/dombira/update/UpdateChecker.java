/*
 * Checks a server for a newer APK on worker threads and announces the result. checkForUpdate
 * starts an UpdateCheckThread with control 1, and checkForUpdateSilently starts a
 * BroadcastUpdateThread. Both threads call fetchJson and then, still on the worker thread, call
 * handleUpdateJson or broadcastUpdate. Those methods read the JSON keys content, appurl, title and
 * version, and compare version with the installed versionCode. The outcome reaches the app either
 * as a broadcast with a control extra or as a status-bar notification that starts DownloadService.
 */
package com.sysarix.dombira.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.sysarix.dombira.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于检查是否有新的APK更新
 * 
 */
public class UpdateChecker {
	private Context context;
	/**
	 * Holds the thread started by the latest check; each new check replaces it.
	 */
	private Thread workerThread;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	/**
	 * 检测程序更新
	 */
	public void checkForUpdate(String url) {
		// 有新版本时发送广播
		startCheckThread(url, 1);
	}

	/**
	 * 启动检测更新线程
	 * 
	 * @param url
	 * @param control
	 */
	private void startCheckThread(String url, int control) {
		// The thread calls fetchJson and then handleUpdateJson with this control; 1 ends in a
		// broadcast with control 0, and 2 ends in a notification.
		workerThread = new UpdateCheckThread(this,url, control);
		workerThread.start();
	}

	/**
	 * 检测程序更新
	 */
	public void checkForUpdateSilently(String url) {
		// Unlike checkForUpdate, the result goes to broadcastUpdate, which broadcasts in both
		// cases: control 2 when the server is newer and control 3 when it is not.
		workerThread = new BroadcastUpdateThread(this, url);
		workerThread.start();
	}

	/**
	 * Returns the whole response body, or null when connecting, reading or decoding throws; the
	 * error is logged and the finally block releases the reader, stream and connection either way.
	 */
	protected String fetchJson(String url) {
		String json=null;
		InputStream is = null;
		BufferedReader br=null;
		
		HttpURLConnection httpUrlConnection = null;
		try {
			httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setUseCaches(false);
			// With 10000 ms for both connect and read, a stalled server makes the call throw after
			// 10 seconds, so fetchJson returns null.
			httpUrlConnection.setConnectTimeout(10000);
			httpUrlConnection.setReadTimeout(10000);
			httpUrlConnection.setInstanceFollowRedirects(false);
			httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
			httpUrlConnection.setRequestProperty("Content-Type", "application/json");
			httpUrlConnection.connect();
		
			is = httpUrlConnection.getInputStream();
			// The stream is wrapped in GZIPInputStream only when the server reports exactly gzip;
			// any other encoding, deflate included, is read unchanged.
			String encoding = httpUrlConnection.getContentEncoding();
			if(encoding != null && !"".equals(encoding) && encoding.equals("gzip")){
				is = new GZIPInputStream(is);
			}
			br = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuilder sb = new StringBuilder();
			// readLine strips line terminators, so the lines are joined without separators.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			json = sb.toString();
		} catch (Exception e) {
			Log.e("UpdateChecker", "http post error", e);
		} finally {
			// Closing the reader also closes the stream it wraps, so the later is.close() acts on
			// an already closed stream.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}
	
		return json;
	}


	/**
	 * Runs on the worker thread. All four keys are read before the version check, so a missing or
	 * mistyped key only logs a parse error and nothing is announced, even when an update exists.
	 */
	final void handleUpdateJson(String json, int control) {
		workerThread.interrupt();
		// Looper.prepare may run only once per thread; every check starts a fresh thread, so this
		// is its first call.
		Looper.prepare();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String msg = jsonObject.getString("content");
			String apkUrl = jsonObject.getString("appurl");
			String title = jsonObject.getString("title");
			int serverCode = jsonObject.getInt("version");
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			int currentCode = info.versionCode;
			// Example: server version 12 against installed versionCode 11 announces the update,
			// while 11 or less does nothing. Control 2 notifies, control 1 broadcasts, and any
			// other value does nothing.
			if (serverCode > currentCode) {
				if (control == 2) {
					showUpdateNotification(msg, apkUrl);
				} else if (control == 1) {
					sendUpdateBroadcast(title, msg, apkUrl);
				}
			}
		} catch (PackageManager.NameNotFoundException e1) {
			
		} catch (JSONException e1) {
			Log.e("UpdateChecker", "parse json error" ,e1);
		}

	}

	/**
	 * Reports either outcome. When the server version is higher, the broadcast carries control 2
	 * with title, content and apk_url; otherwise it carries only control 3. A lookup or parse
	 * failure sends nothing.
	 */
	final void broadcastUpdate(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			int serverCode = jsonObject.getInt("version");
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int currentCode = info.versionCode;
			String msg = jsonObject.getString("content");
			String title = jsonObject.getString("title");
			String apkUrl = jsonObject.getString("appurl");
			Intent intent = new Intent();
			// Receivers registered for this action string get the intent; sendUpdateBroadcast uses
			// the same action, so receivers tell the two apart by the control extra.
			intent.setAction("com.sysarix.dombira.main.MainActivity$UpdateReceiver");
			if (serverCode > currentCode) {
				intent.putExtra("control", 2);
				intent.putExtra("title", title);
				intent.putExtra("content", msg);
				intent.putExtra("apk_url", apkUrl);
				context.sendBroadcast(intent);
			} else {
				intent.putExtra("control", 3);
				context.sendBroadcast(intent);
			}
		} catch (PackageManager.NameNotFoundException e1) {
		} catch (JSONException e1) {
			Log.e("UpdateChecker", "parse json error", e1);
		}

	}
	
	/**
	 * Broadcasts a found update with control 0, which is how handleUpdateJson reports for control
	 * 1; the extra keys match those of broadcastUpdate.
	 */
	public void sendUpdateBroadcast(String title, String content, String apkUrl) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.MainActivity$UpdateReceiver");
		intent.putExtra("control", 0);
		intent.putExtra("content", content);
		intent.putExtra("title", title);
		intent.putExtra("apk_url", apkUrl);
		context.sendBroadcast(intent);
	}

	/**
	 * 以通知(Notification)形式告诉用户新版本信息
	 * 
	 * @param msg
	 * @param apkUrl
	 */
	public void showUpdateNotification(String msg, String apkUrl) {
		// Tapping the notification starts DownloadService with the APK URL in appurl and control
		// 1.
		Intent intent = new Intent(context, DownloadService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("appurl", apkUrl);
		intent.putExtra("control", 1);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so the most recent URL is the one used.
		PendingIntent pending = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int smallIcon = context.getApplicationInfo().icon;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setTicker(context.getString(R.string.newUpdateAvailable));
		builder.setContentTitle(context.getString(R.string.newUpdateAvailable));
		builder.setContentText(msg);
		builder.setSmallIcon(smallIcon);
		builder.setContentIntent(pending);
		Notification notification = builder.build();
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is fixed at 0, so a later update notice replaces the earlier one
		// instead of stacking.
		manager.notify(0, notification);
	}

}
