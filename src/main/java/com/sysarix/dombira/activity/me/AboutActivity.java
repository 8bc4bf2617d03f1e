/*
 * A settings-style screen whose rows open feedback, help and about pages in MessageActivity,
 * replay the guide, show a share popup, or either launch or download the companion package. When
 * the package is missing, downloadApk shows a horizontal progress dialog and starts
 * DownloadService with a DownloadReceiver. The receiver updates the dialog and, at 100 percent,
 * hands the downloaded file to the package installer. Shared state between these steps is kept in
 * the downloadDialog and apkFile fields, which downloadApk must set before the service reports
 * back.
 */
package com.sysarix.dombira.activity.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.guide.GuideActivity;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.update.CacheDirProvider;
import com.sysarix.dombira.update.DownloadService;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.MessageActivity;
import com.sysarix.dombira.widget.SharePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends CommonActivity implements
		android.view.View.OnClickListener {

	/**
	 * Set to this in onCreate and used as the Context for intents, dialogs and the share popup.
	 */
	Context context;
	private LinearLayout feedbackLayout, shareDombiraLayout,
			shareKeskinLayout, guideLayout, aboutLayout, helpLayout;
	private DombiraTextView backButton;
	private DombiraTextView titleView;
	SharePopupWindow sharePopup;
	ShareManager tencentHelper;
	ProgressDialog downloadDialog;
	/**
	 * The file path the download is expected to land at; DownloadReceiver reads it once progress
	 * hits 100.
	 */
	File apkFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		context = this;
		initViews();
		setTitleText();

	}

	private void initViews() {

		titleView = (DombiraTextView) findViewById(R.id.top_title);
		backButton = (DombiraTextView) findViewById(R.id.top_back);
		backButton.setOnClickListener(new AboutFinishListener(this));

		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);

		shareDombiraLayout = (LinearLayout) findViewById(R.id.share_dombira_layout);
		shareDombiraLayout.setOnClickListener(this);

		shareKeskinLayout = (LinearLayout) findViewById(R.id.share_keskin_layout);
		shareKeskinLayout.setOnClickListener(this);

		guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
		guideLayout.setOnClickListener(this);

		aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);

		helpLayout = (LinearLayout) findViewById(R.id.help_layout);
		helpLayout.setOnClickListener(this);

	}

	private void setTitleText() {
		titleView.setText(R.string.about_us);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_layout:
			openFeedback();
			break;
		case R.id.help_layout:
			openHelp();
			break;
		case R.id.about_layout:
			openAbout();
			break;
		case R.id.guide_layout:
			openGuide();
			break;
		case R.id.share_dombira_layout:
			shareDombira();
			break;
		case R.id.share_keskin_layout:
			shareKeskin();
			break;
		default:
			break;

		}

	}

	private void openGuide() {
		Intent intent = new Intent();
		intent.setClass(context, GuideActivity.class);
		// Passes from_about=true to GuideActivity; the extra is a boolean.
		intent.putExtra("from_about", true);
		startActivity(intent);
	}

	private void openHelp() {
		Intent intent = new Intent();
		intent.setClass(context, MessageActivity.class);
		intent.putExtra("url", "http://music.example/index.php?c=appinfo&a=helps");
		intent.putExtra("title", "\u0643\u0648\u0645\u06d5\u0643");
		startActivity(intent);
	}

	private void openAbout() {
		Intent intent = new Intent();
		intent.setClass(context, MessageActivity.class);
		intent.putExtra("url", "http://music.example/index.php?c=appinfo&a=about");
		intent.putExtra("title", "\u0621\u0628\u0649\u0632 \u062a\u06cb\u0631\u0627\u0644\u0649");
		startActivity(intent);

	}

	/**
	 * If the package named in pkg is installed, its className activity is started directly in its
	 * own task; otherwise the APK is downloaded.
	 */
	private void shareKeskin() {
		String pkg = "com.sysarix.keskin";
		String className = "com.sysarix.keskin.activity.welcome.WelcomeActivity";
		if (isPackageInstalled(context, pkg)) {
			ComponentName comp = new ComponentName(pkg, className);
            Intent i = new Intent();
            i.setComponent(comp);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(i);
        } else {
			
			downloadApk("Keskin","https://downloads.example/app/app.apk");
		}
	}

	/**
	 * Builds a horizontal progress dialog with title as a custom header view. It derives apkFile
	 * from the URL, then starts DownloadService with the URL, control 0 and a DownloadReceiver
	 * that feeds progress back to the dialog.
	 */
	private void downloadApk(String title,String url) {

		downloadDialog = new ProgressDialog(context);
		DombiraTextView view = new DombiraTextView(context);
		view.setHeight(120);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(16);
		view.setPadding(20, 10, 20, 10);
		view.setText(title);
		downloadDialog.setCustomTitle(view);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setIndeterminate(false);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// The back key can cancel the dialog, but touches outside it are ignored because of the
		// earlier setCanceledOnTouchOutside(false).
		downloadDialog.setCancelable(true);

		downloadDialog.setOnCancelListener(new AboutCancelListener(this));
		downloadDialog.setOnDismissListener(new AboutDismissListener(this));

		File cacheDir = CacheDirProvider.getDownloadDir(context);
		// Takes everything after the last slash as the file name. For example, "a/b/name.apk"
		// gives "name.apk"; a URL with no slash gives the whole string, since lastIndexOf returns
		// -1.
		String fileName = url.substring(url.lastIndexOf("/") + 1,
				url.length());
		// This is assigned before the service starts, because the receiver reads apkFile when the
		// download completes.
		apkFile = new File(cacheDir, fileName);

		downloadDialog.show();

		// start download service
		Intent svc = new Intent(context, DownloadService.class);
		svc.putExtra("appurl", url);
		svc.putExtra("control", 0);
		// The Handler is created on the UI thread, so onReceiveResult runs there, and it may touch
		// the dialog.
		svc.putExtra("receiver", new DownloadReceiver(this, new Handler()));
		startService(svc);

	}

	/**
	 * Collects the names of all installed packages and checks whether pkg is among them; a null
	 * list yields false.
	 */
	private boolean isPackageInstalled(Context context, String pkg) {
		PackageManager manager = context.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		List<String> pkgNames = new ArrayList<String>();
		if (pkgList != null) {
			for (int i = 0, size = pkgList.size(); i < size; i++) {
				pkgNames.add(pkgList.get(i).packageName);
			}
		}

		return pkgNames.contains(pkg);
	}

	private void shareDombira() {
		AboutShareListener listener = new AboutShareListener(
				this);
		sharePopup = new SharePopupWindow((Activity) context, listener);
		// The popup is anchored to the share_dombira view, at the bottom centre, with no offset.
		sharePopup.showAtLocation((View) ((Activity) context)
				.findViewById(R.id.share_dombira), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void openFeedback() {
		Intent intent = new Intent();
		intent.setClass(context, MessageActivity.class);
		intent.putExtra("url",
				"http://music.example/index.php?c=apptools&a=fankui");
		intent.putExtra("title",
				"\u067e\u0649\u0643\u0649\u0631 \u062c\u0627\u0646\u06d5 \u06c7\u0633\u0649\u0646\u0649\u0633");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request code 3 with RESULT_OK closes this screen; every other result is
		// ignored.
		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * A static nested class that holds the activity explicitly. It turns DownloadService progress
	 * codes into dialog updates and starts the install step.
	 */
	static class DownloadReceiver extends ResultReceiver {
		final AboutActivity activity;

		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// Only UPDATE_PROGRESS results are handled; resultData is expected to carry an int
			// named "progress".
			if (resultCode == DownloadService.UPDATE_PROGRESS) {
				int progress = resultData.getInt("progress");
				activity.downloadDialog.setProgress(progress);
				String[] command = {"chmod", "644", activity.apkFile.toString()};
				// Only exactly 100 counts as finished. At that point the dialog is dismissed,
				// apkFile is given mode 644 through chmod, and an ACTION_VIEW intent of the APK
				// MIME type opens it.
				if (progress == 100) {
					activity.downloadDialog.dismiss();
					try {
						ProcessBuilder processbuilder = new ProcessBuilder(command);
						processbuilder.start();
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setDataAndType(Uri.fromFile(activity.apkFile),
								"application/vnd.android.package-archive");
						activity.context.startActivity(intent);
					} catch (Exception exception) {
					}
				}
			}
		}

		public DownloadReceiver(AboutActivity activity,
				Handler handler) {
			super(handler);
			this.activity = activity;
		}
	}
}
