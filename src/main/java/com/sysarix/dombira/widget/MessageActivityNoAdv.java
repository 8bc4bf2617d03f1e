/*
 * Hosts a bridge-enabled web view whose page drives native features by calling named handlers, and
 * the handler objects get this activity so they can reach its public methods. At creation it picks
 * the page from the intent, or an error page when offline, and a push-notification click in
 * onStart can replace that page. A long press on an image asks for confirmation and then downloads
 * it. APK downloads go through DownloadService, whose progress comes back through DownloadReceiver
 * into downloadDialog and ends by opening the package installer on apkFile.
 */
package com.sysarix.dombira.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.activity.welcome.PlayOnlineWelcomeActivity;
import com.sysarix.dombira.share.JsCallback;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.update.CacheDirProvider;
import com.sysarix.dombira.update.DownloadService;
import com.sysarix.dombira.util.DeviceUtil;
import com.sysarix.dombira.util.FontUtil;
import com.sysarix.dombira.util.KeyboardManager;
import com.sysarix.dombira.util.NetworkUtil;
import com.sysarix.dombira.widget.jsbridge.BridgeWebView;
import com.sysarix.dombira.widget.jsbridge.DefaultJsHandler;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivityNoAdv extends CommonActivity implements View.OnClickListener, View.OnLongClickListener {
	private DombiraTextView backButton;
	private DombiraTextView titleView;
	private DombiraTextView dialogTitleView;
	private DombiraTextView dialogMessageView;
	BridgeWebView webView;
	/**
	 * Set to this activity in onCreate, so it holds the most recently created instance; other
	 * methods cast it to Activity, and DownloadReceiver starts the installer through it.
	 */
	public static Context appContext;
	Typeface typeface;
	ProgressDialog downloadDialog;
	ShareManager shareManager;
	SharePopupWindow sharePopup;
	private String imageUrl;
	File apkFile;
	private AlertDialog confirmDialog;
	private DombiraTextView okButton;
	private DombiraTextView cancelButton;
	boolean isLoaded = false;
	boolean isNetworkAvailable = false;
	/**
	 * Default page; onCreate replaces it with the intent's "url" extra when online, or with
	 * errorPageUrl when offline.
	 */
	private String currentUrl = "http://musicapp.example";
	String errorPageUrl = "file:///android_asset/error.html";
	String pageTitle = "";

	int loadCount = 0;
	JsCallback keyboardReceiver = new TextInputCallback(this);
	Runnable timeoutRunnable = new NoOpRunnable(this);
	Handler uiHandler = new MessageHandler(this);

	private KeyboardManager keyboard;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.no_banner_window);
		appContext = MessageActivityNoAdv.this;
		isNetworkAvailable = NetworkUtil.isNetworkAvailable(appContext);
		webView = (BridgeWebView) findViewById(R.id.content);
		backButton = (DombiraTextView) findViewById(R.id.top_back);
		titleView = (DombiraTextView) findViewById(R.id.top_title);
		backButton.setOnClickListener(this);
		typeface = FontUtil.getTypeface();
		// Connectivity is checked only once, here, so when offline the intent's url and title are
		// both ignored and the title bar keeps its layout text.
		if (!isNetworkAvailable) {
			currentUrl = errorPageUrl;
		}

		if (isNetworkAvailable) {
			Intent intent = getIntent();
			String url = intent.getStringExtra("url");
			// A missing "url" extra keeps the default page.
			currentUrl = (url == null ? currentUrl : url);
			String title = intent.getStringExtra("title");
			titleView.setText(title);
		}
		webView.setDefaultHandler(new DefaultJsHandler());
		webView.loadUrl(currentUrl);
		// Each name is the handler the page script calls; every handler object is built with this
		// activity.
		webView.registerHandler("downloadApk", new ApkDownloadBridge(this));
		webView.registerHandler("musicList", new MoreMusicBridge(this));
		webView.registerHandler("shareMusic", new ShareMusicBridge(this));
		webView.registerHandler("shareWeb", new ShareWebBridge(this));
		webView.registerHandler("openWindow", new OpenWindowBridge(this));
		webView.registerHandler("openIme", new OpenImeBridge(this));
		webView.registerHandler("hideIme", new HideImeBridge(this));
		webView.registerHandler("showLoading", new NoAdvShowLoadingHandler(this));
		webView.registerHandler("hideLoading", new NoAdvHideLoadingHandler(this));
		webView.registerHandler("getImei", new ImeiRequestHandler(this));
		webView.registerHandler("playMusic", new OpenPlayOnlineHandler(this));
		webView.setOnLongClickListener(this);
	}

	/**
	 * Reads the device ID and pushes it to the page's own "getImei" handler, with no response
	 * callback.
	 */
	public void sendImei() {
		String imei = DeviceUtil.getImei(appContext);
		webView.callHandler("getImei", imei, null);
	}

	/**
	 * Cancels the dialog from the latest showLoading call, so showLoading must have run first.
	 */
	public void hideLoading() {
		loadingDialog.cancel();
	}

	/**
	 * A new dialog is created on every call, replacing the reference that hideLoading cancels.
	 */
	public void showLoading() {
		loadingDialog = new LoadingDialog(appContext);
		loadingDialog.show();
	}

	public void hideKeyboard() {
		if (keyboard != null) {
			keyboard.hideKeyboardView();
		}
	}

	/**
	 * Creates the KeyboardManager on first use and wires keyboardReceiver to it; hideKeyboard does
	 * nothing until this has run once.
	 */
	public void toggleKeyboard() {
		if (keyboard == null) {
			keyboard = new KeyboardManager((Activity) appContext);
			keyboard.setReceiver(keyboardReceiver);
		}
		if (!keyboard.keyboardVisible) {
			keyboard.showKeyboard();
		} else {
			keyboard.hideKeyboard();
		}
	}

	/**
	 * Expects JSON with "url" and "title"; getString throws on a missing key, so malformed or
	 * incomplete input opens nothing. The values also overwrite currentUrl and pageTitle.
	 */
	public void openWebWindow(String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			currentUrl = json.getString("url");
			pageTitle = json.getString("title");
			Intent i = new Intent(appContext, WebViewWindowActivity.class);
			i.putExtra("url", currentUrl);
			i.putExtra("title", pageTitle);
			startActivity(i);
		} catch (JSONException e) {
		}
	}

	/**
	 * All five keys are required; the popup is anchored at bottom centre of the web view
	 * (R.id.content).
	 */
	public void shareMusic(String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			String wapUrl = json.getString("wapURL");
			String mp3Path = json.getString("mp3Path");
			String title = json.getString("title");
			String picPath = json.getString("picPath");
			String description = json.getString("description");
			ShareClickListener listener = new ShareClickListener(this, mp3Path, wapUrl, title, picPath, description);
			sharePopup = new SharePopupWindow((Activity) appContext, listener);
			sharePopup.showAtLocation((View) ((Activity) appContext).findViewById(R.id.content), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as shareMusic but without "mp3Path", using the listener variant that takes no audio
	 * path.
	 */
	public void shareWeb(String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			String wapUrl = json.getString("wapURL");
			String title = json.getString("title");
			String picPath = json.getString("picPath");
			String description = json.getString("description");
			ShareNoImageClickListener listener = new ShareNoImageClickListener(this, wapUrl, title, picPath, description);
			sharePopup = new SharePopupWindow((Activity) appContext, listener);
			sharePopup.showAtLocation((View) ((Activity) appContext).findViewById(R.id.content), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs only the "id" key; without it no activity starts.
	 */
	public void openPlayOnline(String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			String id = json.getString("id");

			Intent i = new Intent(appContext, PlayOnlineWelcomeActivity.class);
			i.putExtra("id", id);

			startActivity(i);
		} catch (JSONException e) {
		}
	}

	/**
	 * "from" is always "web", and the activity starts in a new task.
	 */
	public void openMoreMusic(String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			String url = json.getString("url");
			String title = json.getString("title");
			String img = json.getString("img");
			Intent intent = new Intent(appContext, MoreMusicActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			intent.putExtra("img", img);
			intent.putExtra("from", "web");
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_back:
			finish();
			break;
		case R.id.cancelBtn:
			if (confirmDialog != null) {
				confirmDialog.cancel();
			}
			break;
		case R.id.okBtn:
			if (confirmDialog != null) {
				startDownload();
				confirmDialog.cancel();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, after onCreate has loaded its page, so a notification's URL
		// replaces that page.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		String customContent = null;
		if (click != null) {
			// 通知在通知栏被点击啦。。。。。 // 获取自定义key-value
			customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject json = new JSONObject(customContent);
					// With both "title" and "url", both are applied. With "url" alone only the
					// page changes. With "title" alone nothing happens.
					if (!json.isNull("title") && !json.isNull("url")) {
						String title = json.getString("title");
						String url = json.getString("url");
						titleView.setText(title);
						webView.loadUrl(url);
					} else if (!json.isNull("url")) {
						String url = json.getString("url");
						webView.loadUrl(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Sets up a cancellable horizontal progress dialog, records the target file in apkFile, and
	 * starts DownloadService with the URL, control 0 and a receiver for progress.
	 */
	public void downloadApk(String url) {
		downloadDialog = new ProgressDialog(appContext);
		DombiraTextView progressTitle = new DombiraTextView(appContext);
		progressTitle.setHeight(120);
		progressTitle.setGravity(Gravity.CENTER);
		progressTitle.setTextSize(16);
		progressTitle.setPadding(20, 10, 20, 10);
		progressTitle.setText(R.string.downloading);
		downloadDialog.setCustomTitle(progressTitle);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setIndeterminate(false);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setCancelable(true);
		downloadDialog.setOnCancelListener(new CancelListener(this));
		downloadDialog.setOnDismissListener(new DismissListener(this));

		File cachePath = CacheDirProvider.getDownloadDir(appContext);
		// The file name is the last path segment, e.g. ".../files/app.apk" gives "app.apk" in the
		// download dir.
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		apkFile = new File(cachePath, fileName);
		downloadDialog.show();
		Intent intent = new Intent(appContext, DownloadService.class);
		intent.putExtra("appurl", url);
		intent.putExtra("control", 0);
		// The Handler is created on the UI thread, so onReceiveResult runs there and can update
		// the dialog.
		intent.putExtra("receiver", new DownloadReceiver(this, new Handler()));
		appContext.startService(intent);
	}

	@Override
	public boolean onLongClick(View v) {
		WebView.HitTestResult result = webView.getHitTestResult();
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
			imageUrl = result.getExtra();
			showConfirmDialog("\u0633\u06cb\u0631\u06d5\u062a \u062a\u06c7\u0633\u0649\u0631\u06d5\u0633\u0649\u0632 \u0628\u06d5");
		}
		return true;
	}

	/**
	 * Downloads whatever imageUrl the last image long-press recorded.
	 */
	public void startDownload() {
		new DownloadTask(this).execute(imageUrl);
	}

	/**
	 * Builds a fresh dialog each call, replacing confirmDialog, with its title hidden and both
	 * buttons routed to this activity's onClick.
	 */
	private void showConfirmDialog(String message) {
		confirmDialog = new AlertDialog.Builder(appContext).create();
		confirmDialog.setCanceledOnTouchOutside(false);

		Typeface typeface = FontUtil.getTypeface();
		LayoutInflater inflater = confirmDialog.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.dombira_dialog, null);
		dialogTitleView = (DombiraTextView) contentView.findViewById(R.id.title);
		dialogTitleView.setVisibility(View.GONE);
		dialogMessageView = (DombiraTextView) contentView.findViewById(R.id.message);
		dialogMessageView.setTypeface(typeface);
		dialogMessageView.setTextSize(18);
		dialogMessageView.setText(message);
		okButton = (DombiraTextView) contentView.findViewById(R.id.okBtn);
		okButton.setTypeface(typeface);
		okButton.setTextSize(16);
		okButton.setText(R.string.down_yes);
		okButton.setOnClickListener(this);
		cancelButton = (DombiraTextView) contentView.findViewById(R.id.cancelBtn);
		cancelButton.setTypeface(typeface);
		cancelButton.setTextSize(16);
		cancelButton.setText(R.string.down_no);
		cancelButton.setOnClickListener(this);
		confirmDialog.setView(contentView);
		confirmDialog.show();
	}

	@Override
	protected void onDestroy() {
		// The web view is emptied and destroyed only after the superclass teardown.
		super.onDestroy();
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
	}

	/**
	 * Receives DownloadService results and holds the activity to reach downloadDialog and apkFile.
	 */
	static class DownloadReceiver extends ResultReceiver {

		final MessageActivityNoAdv activity;

		DownloadReceiver(MessageActivityNoAdv activity, Handler handler) {
			super(handler);
			this.activity = activity;
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// progress update from DownloadService
			if (resultCode == DownloadService.UPDATE_PROGRESS) {
				int progress = resultData.getInt("progress");
				activity.downloadDialog.setProgress(progress);
				if (progress == 100) {
					activity.downloadDialog.dismiss();
					// chmod 644 makes the file readable by other processes before the installer
					// intent opens it. The process is started but not waited for, and any
					// exception skips the installer.
					String[] cmd = { "chmod", "644", activity.apkFile.toString() };
					ProcessBuilder processBuilder = new ProcessBuilder(cmd);
					try {
						processBuilder.start();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(activity.apkFile), "application/vnd.android.package-archive");
						MessageActivityNoAdv.appContext.startActivity(intent);
					} catch (Exception e) {
					}

				}
			}
		}
	}
}
