/*
 * Shows a web page in a BridgeWebView whose script can call native actions by name. onCreate picks
 * the page (the bundled error page when offline, otherwise the intent's url and title), loads it
 * and registers named handlers, each built with this activity. The public methods take JSON
 * payloads to open windows, players and music lists, to share, to manage the keyboard and loading
 * dialog, to send the IMEI and to download an APK. A download runs in DownloadService and reports
 * progress to DownloadReceiver, which installs the file at 100. A long press on an image asks for
 * confirmation and then saves the image.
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
import com.sysarix.dombira.util.BannerAdHelper;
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

/**
 * 显示被点的url的页面
 * 如果网络不可用则显示提示网络不可用页面
 */
public class WebViewWindowActivity extends CommonActivity implements View.OnClickListener, View.OnLongClickListener {
    BridgeWebView webView;
    /**
     * Default page. It is used only when the network is up and the starting intent has no url
     * extra. openWindow also overwrites it with the url it forwards.
     */
    private String homeUrl = "http://homepage.example";
    /**
     * Bundled asset page that onCreate loads in place of homeUrl when it finds no network.
     */
    String errorUrl = "file:///android_asset/error.html";
    Typeface typeface;
    String title = "";
    boolean loaded = false;
    private KeyboardManager keyboard;
    private DombiraTextView titleView;
    private DombiraTextView backButton;
    /**
     * Target file of the current APK download. downloadApk sets it from the last path segment of
     * the link, and DownloadReceiver reads it to install the file.
     */
    File apkFile;
    private LoadingDialog loadingDialog;// 加载页面
    /**
     * Confirmation dialog from the latest long press on an image. onClick cancels it for both the
     * OK and the cancel button.
     */
    private AlertDialog dialog;
    private DombiraTextView titleText;
    private DombiraTextView messageView;
    private DombiraTextView okButton;
    private DombiraTextView cancelButton;
    /**
     * This field is static, so it points at whichever instance was last created or resumed.
     * Dialogs, popups, intents and the download service are all started from it rather than from
     * this.
     */
    public static Context activityContext;
    /**
     * Sampled once in onCreate. A later change in connectivity does not change which page was
     * chosen.
     */
    boolean networkAvailable = false;
    int state = 0;
    /**
     * Most recent share popup; each share call replaces it.
     */
    SharePopupWindow sharePopup;
    ShareManager shareManager;


    /**
     * Given to the KeyboardManager that toggleKeyboard creates, so text entered on that keyboard
     * reaches this receiver.
     */
    JsCallback keyboardReceiver = new WebViewTextInput(this);


    Runnable pendingTask = new WebViewEmptyRunnable(this);


    Handler handler = new WebViewMessageHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_window);
        // Must be assigned before the network check and the later calls, which all read the static
        // field.
        activityContext = this;
        networkAvailable = NetworkUtil.isNetworkAvailable(activityContext);

        webView = (BridgeWebView) findViewById(R.id.content);
        backButton = (DombiraTextView) findViewById(R.id.top_back);
        titleView = (DombiraTextView) findViewById(R.id.top_title);

        backButton.setOnClickListener(this);

        typeface = FontUtil.getTypeface();
        // 网络不可用的情况显示提示页面

        if (!networkAvailable) {
            // When offline, the error page replaces homeUrl and the intent's url and title are
            // never read, so the title bar keeps its layout text.
            homeUrl = errorUrl;
        }
        // 显示被点的的url页面
        if (networkAvailable) {
            Intent intent = getIntent();
            String url = intent.getStringExtra("url");
            // A missing url extra keeps the default homeUrl. The title extra is shown as given.
            homeUrl = url == null ? homeUrl : url;
            title = intent.getStringExtra("title");
            titleView.setText(title);
        }


        // The default handler is installed and the page load starts first. The named handlers are
        // registered right after, and each one is constructed with this activity.
        webView.setDefaultHandler(new DefaultJsHandler());
        webView.loadUrl(homeUrl);

        // 显示apk下载提示框
        webView.registerHandler("downloadApk", new WebViewDownloadApkHandler(this));

        //打开音乐列表(专辑列表)
        webView.registerHandler("musicList", new WebViewMusicListHandler(this));

        //分享音乐
        webView.registerHandler("shareMusic", new WebViewShareHandler(this));

        // 分享网站
        webView.registerHandler("shareWeb", new WebViewShareWebHandler(this));
        // 打开窗口(换页)
        webView.registerHandler("openWindow", new WebViewOpenWindowHandler(this));
        // webview打开键盘
        webView.registerHandler("openIme", new WebViewOpenImeHandler(this));
        // webview关闭键盘
        webView.registerHandler("hideIme", new WebViewHideImeHandler(this));
        // webview加载页面显示
        webView.registerHandler("showLoading", new WebViewShowLoadingHandler(this));
        // webview加载页面取消
        webView.registerHandler("hideLoading", new WebViewHideLoadingHandler(this));
        // 获取imei号
        webView.registerHandler("getImei", new WebViewGetImeiHandler(this));
        // 播放音乐
        webView.registerHandler("playMusic", new WebViewPlayMusicHandler(this));

        //长按图片保存到本地
        webView.setOnLongClickListener(this);
        BannerAdHelper.showBanner(this);
    }


    /**
     * 获取唯一的imei号
     */
    public void sendImei() {
        // The IMEI is pushed back to the page by calling the script-side getImei handler with no
        // response callback, so nothing comes back to native code.
        String imei = DeviceUtil.getImei(activityContext);
        webView.callHandler("getImei", imei, null);
    }


    /**
     * Needs showLoading to have run first, because showLoading is the only place loadingDialog is
     * assigned.
     */
    public void dismissLoading() {
        loadingDialog.cancel();
    }

    public void showLoading() {
        // Each call builds a new dialog and overwrites the reference, so dismissLoading reaches
        // only the most recent one.
        loadingDialog = new LoadingDialog(activityContext);
        loadingDialog.show();
    }

    public void hideKeyboard() {
        // Does nothing until toggleKeyboard has created the keyboard manager. This calls
        // hideKeyboardView, while toggleKeyboard uses hideKeyboard.
        if (keyboard != null)
            keyboard.hideKeyboardView();
    }

    public void toggleKeyboard() {
        // The keyboard manager is created on first use and wired to keyboardReceiver once; later
        // calls reuse it.
        if (keyboard == null) {
            keyboard = new KeyboardManager((Activity) activityContext);
            keyboard.setReceiver(keyboardReceiver);
        }
        // Toggles on the manager's own keyboardVisible flag: it shows the keyboard when hidden and
        // hides it when shown.
        if (!keyboard.keyboardVisible) {
            keyboard.showKeyboard();
        } else {
            keyboard.hideKeyboard();
        }
    }


    public void openWindow(String payload) {
        try {
            // The payload must be a JSON object with string keys url and title. A missing key or
            // bad JSON throws JSONException, and no window opens.
            JSONObject json = new JSONObject(payload);
            // These values overwrite this instance's own homeUrl and title fields as well as being
            // passed on.
            homeUrl = json.getString("url");
            title = json.getString("title");

            // Opens a fresh instance of this same activity, whose onCreate reads these extras.
            // Example: {"url":"page.html","title":"News"} opens a window titled News that loads
            // page.html.
            Intent intent = new Intent(activityContext, WebViewWindowActivity.class);
            intent.putExtra("url", homeUrl);
            intent.putExtra("title", title);
            startActivity(intent);
        } catch (JSONException e) {

        }
    }


    /**
     * 分享音乐
     */
    public void shareMusic(String payload) {
        try {
            // Required keys are wapURL, mp3Path, title, picPath and description. If any is
            // missing, the JSONException is printed and no popup appears.
            JSONObject json = new JSONObject(payload);
            String shareUrl = json.getString("wapURL");
            String musicUrl = json.getString("mp3Path");
            String musicTitle = json.getString("title");
            String imgUrl = json.getString("picPath");
            String description = json.getString("description");
            WebViewShareClickListener listener = new WebViewShareClickListener(this, musicUrl, shareUrl, musicTitle, imgUrl,
                    description);
            // The popup is anchored at the bottom centre of the content view of the activity held
            // in activityContext, which may be a different instance from this one.
            sharePopup = new SharePopupWindow((Activity) activityContext, listener);
            sharePopup.showAtLocation((View) ((Activity) activityContext).findViewById(R.id.content), Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享网站
     */
    public void shareWeb(String payload) {
        try {
            // Works like shareMusic but without mp3Path. The local title shadows the title field,
            // which stays unchanged.
            JSONObject json = new JSONObject(payload);
            String shareUrl = json.getString("wapURL");
            String title = json.getString("title");
            String imgUrl = json.getString("picPath");
            String description = json.getString("description");
            WebViewShareNoImageClickListener listener = new WebViewShareNoImageClickListener(this, shareUrl, title, imgUrl,
                    description);
            sharePopup = new SharePopupWindow((Activity) activityContext, listener);
            sharePopup.showAtLocation((View) ((Activity) activityContext).findViewById(R.id.content), Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开在线播放页面
     */
    public void openPlayOnline(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            // Only the id key is read, and it is passed as the id extra to
            // PlayOnlineWelcomeActivity. Without it nothing starts.
            String id = json.getString("id");
            Intent intent = new Intent(activityContext, PlayOnlineWelcomeActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } catch (JSONException e) {

        }
    }

    /**
     * 打开在线音乐的专辑列表(音乐列表)
     */
    public void openMusicList(String payload) {
        try {
            // Needs the url, title and img keys. They are copied into the intent along with a from
            // extra set to web.
            JSONObject json = new JSONObject(payload);
            String url = json.getString("url");
            String title = json.getString("title");
            String img = json.getString("img");
            Intent intent = new Intent(activityContext, MoreMusicActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is added here but not in the other launch methods.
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
        // Back always closes the activity; it does not step back through the WebView's history.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();//返回上一层activity,若前一activity处于暂停状态需回复到活动状态
                break;
            // The cancel and OK ids belong to the buttons inflated in showConfirmDialog, which
            // route to this listener. dialog stays null until the first image long press.
            case R.id.cancelBtn:
                if (dialog != null)
                    dialog.cancel();
                break;
            case R.id.okBtn:
                if (dialog != null) {
                    // The image is saved before the dialog is cancelled. saveImage reads the
                    // hitUrl stored by onLongClick.
                    saveImage();
                    dialog.cancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The push library reports the notification click that started this activity. A null
        // result means there is nothing to handle.
        XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
        if (clickedResult != null) {
            String customContent = clickedResult.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject customJson = new JSONObject(customContent);
                    // isNull is true both for a missing key and for JSON null. If only url is
                    // present, the page loads without a title change; if url is absent, nothing
                    // loads.
                    if (customJson.isNull("title") || customJson.isNull("url")){
                        if (!customJson.isNull("url")){
                            String url = customJson.getString("url");
                            webView.loadUrl(url);
                        }
                        return;
                    }
                    // When both keys are present, the title bar and the page are replaced with the
                    // pushed values.
                    String title = customJson.getString("title");
                    String url = customJson.getString("url");
                    titleView.setText(title);
                    webView.loadUrl(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Progress dialog of the current download. DownloadReceiver updates it and dismisses it.
     */
    ProgressDialog progressDialog;

    // a window opened by openWindow sets activityContext to itself; take it back on return
    @Override
    protected void onResume() {
        super.onResume();
        activityContext = this;
    }

    /**
     * 下载
     */
    public void downloadApk(String apkHref) {
        // Builds a fresh dialog on each call: horizontal and determinate, closable with back but
        // not by touching outside it.
        progressDialog = new ProgressDialog(activityContext);
        DombiraTextView dombiraTextView = new DombiraTextView(activityContext);
        dombiraTextView.setHeight(120);
        dombiraTextView.setGravity(Gravity.CENTER);
        dombiraTextView.setTextSize(16);
        dombiraTextView.setPadding(20, 10, 20, 10);
        dombiraTextView.setText(R.string.downloading);
        progressDialog.setCustomTitle(dombiraTextView);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);

        progressDialog.setOnCancelListener(new WebViewCancelListener(this));
        progressDialog.setOnDismissListener(new WebViewDismissListener(this));

        File apkDir = CacheDirProvider.getApkDir(activityContext);
        // The file name is everything after the last slash, so "dl/app.apk" gives "app.apk". With
        // no slash, lastIndexOf returns -1, so the whole string is used.
        String apkName = apkHref.substring(apkHref.lastIndexOf("/") + 1, apkHref.length());
        apkFile = new File(apkDir, apkName);
        progressDialog.show();
        Intent intent = new Intent(activityContext, DownloadService.class);
        intent.putExtra("appurl", apkHref);
        // The service gets the link, a control value of 0 and a DownloadReceiver. The Handler is
        // created on the calling thread, so results arrive on that thread's looper.
        intent.putExtra("control", 0);
        intent.putExtra("receiver", new DownloadReceiver(this, new Handler()));
        activityContext.startService(intent);
    }

    /**
     * Receives results from DownloadService and drives the progress dialog. Result codes other
     * than UPDATE_PROGRESS are ignored.
     */
    class DownloadReceiver extends ResultReceiver {
        final WebViewWindowActivity activity;

        public DownloadReceiver(WebViewWindowActivity activity, Handler handler) {
            super(handler);
            this.activity = activity;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");// 下载进度
                // If the progress key is absent, getInt yields 0, so the bar simply stays at zero.
                activity.progressDialog.setProgress(progress);
                // Only the exact value 100 ends the download here: the dialog is dismissed and the
                // file is handed to the installer.
                if (progress == 100) {
                    activity.progressDialog.dismiss();
                    // chmod 644 makes the file readable by other apps, such as the package
                    // installer, before the install screen is opened.
                    String[] cmdFileApk = {"chmod", "644", activity.apkFile.toString()};
                    try {
                        ProcessBuilder processBuilder = new ProcessBuilder(cmdFileApk);
                        processBuilder.start();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The package-archive MIME type on a file URI opens the system installer
                        // for apkFile. Any exception in these steps is caught and ignored.
                        intent.setDataAndType(Uri.fromFile(activity.apkFile), "application/vnd.android.package-archive");
                        activityContext.startActivity(intent);
                    } catch (Exception e) {

                    }
                }

            }
        }
    }

    /**
     * 长按图片弹出确认保存对话框
     */
    @Override
    public boolean onLongClick(View v) {
        // Only image hits are handled, but true is always returned, so every long press is
        // consumed and no default long-press action follows.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            // For an image hit, getExtra gives the image URL. It is kept in hitUrl until the user
            // confirms.
            hitUrl = result.getExtra();
            showConfirmDialog("\u0633\u06cb\u0631\u06d5\u062a \u062a\u06c7\u0633\u0649\u0631\u06d5\u0633\u0649\u0632 \u0628\u06d5");
        }
        return true;
    }

    private String hitUrl;

    /**
     * 异步保存图片
     */
    public void saveImage() {
        // Uses the URL from the most recent image long press, passed as a one-element array.
        new WebViewDownloadTask(this).execute(new String[]{hitUrl});
    }


    private void showConfirmDialog(String msg) {
        // Each call creates a new dialog and replaces the field, so onClick always acts on the
        // latest one. Touching outside does not close it.
        dialog = new AlertDialog.Builder(activityContext).create();
        dialog.setCanceledOnTouchOutside(false);
        Typeface typeface = FontUtil.getTypeface();
        View confirmView = dialog.getLayoutInflater().inflate(R.layout.dombira_dialog,
                null);
        titleText = (DombiraTextView) confirmView.findViewById(R.id.title);
        // The layout's title is hidden, so only the message and the two buttons show. Both buttons
        // route to this activity's onClick.
        titleText.setVisibility(View.GONE);
        messageView = (DombiraTextView) confirmView.findViewById(R.id.message);
        messageView.setTypeface(typeface);
        messageView.setTextSize(18f);
        messageView.setText(msg);
        okButton = (DombiraTextView) confirmView.findViewById(R.id.okBtn);
        okButton.setTypeface(typeface);
        okButton.setTextSize(16f);
        okButton.setText(R.string.down_yes);
        okButton.setOnClickListener(this);
        cancelButton = (DombiraTextView) confirmView.findViewById(R.id.cancelBtn);
        cancelButton.setTypeface(typeface);
        cancelButton.setTextSize(16f);
        cancelButton.setText(R.string.down_no);
        cancelButton.setOnClickListener(this);
        dialog.setView(confirmView);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy. The guard skips cleanup if webView was never
        // assigned.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
