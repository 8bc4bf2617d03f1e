/*
 * A screen that hosts a BridgeWebView and loads the URL passed in the intent, a default home page,
 * or the bundled error page when there is no network at creation. Named JavaScript handlers are
 * registered with this activity, and the public methods here act on the page's requests:
 * downloading and installing an APK, share popups, opening other screens, the custom keyboard, the
 * loading dialog and sending the device ID back. A static activityContext, plus the
 * package-private progressDialog and apkFile, are shared with DownloadReceiver. A long press on an
 * image stores downloadUrl, and the confirm dialog's OK button passes it to MessageDownloadTask. A
 * push-notification click reported in onStart can replace the loaded page with its own URL.
 */
package com.sysarix.dombira.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends CommonActivity implements
        View.OnClickListener, View.OnLongClickListener {
    BridgeWebView webView;
    private DombiraTextView topBackView;
    private DombiraTextView titleView;
    SharePopupWindow popupWindow;
    boolean isReady = false;
    boolean isNetworkAvailable = false;
    private String homeUrl = "http://www.site.example";
    /**
     * Loaded in place of homeUrl when onCreate finds no network.
     */
    String errorPageUrl = "file:///android_asset/error.html";
    String pageTitle = "";
    /**
     * Static and reassigned in every onCreate, so it always refers to the latest instance.
     * Intents, dialogs, services and DownloadReceiver's install step all go through it.
     */
    public static Context activityContext;
    int state = 0;
    Typeface typeface;
    private KeyboardManager keyboard;
    ShareManager shareManager;
    /**
     * Package-private because DownloadReceiver updates its progress and dismisses it.
     */
    ProgressDialog progressDialog;
    private AlertDialog dialog;
    private DombiraTextView okButton;
    private DombiraTextView cancelButton;
    private DombiraTextView titleText;
    private DombiraTextView messageText;
    /**
     * Set by onLongClick from the pressed image and read later by runDownloadTask when OK is
     * tapped.
     */
    private String downloadUrl;
    /**
     * Set by downloadApk before the service starts, so DownloadReceiver knows which file to chmod
     * and install.
     */
    File apkFile;
    private LoadingDialog loadingDialog;

    /**
     * Passed to KeyboardManager the first time toggleKeyboard creates it.
     */
    JsCallback keyboardReceiver = new MessageInputBridge(this);
    Runnable timeoutTask = new EmptyRunnable(this);
    Handler handler = new MessageUiHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_window);
        activityContext = MessageActivity.this;
        // Network availability is checked only once, here; later loads do not recheck it.
        isNetworkAvailable = NetworkUtil.isNetworkAvailable(activityContext);

        webView = (BridgeWebView) findViewById(R.id.content);
        topBackView = (DombiraTextView) findViewById(R.id.top_back);
        titleView = (DombiraTextView) findViewById(R.id.top_title);
        topBackView.setOnClickListener(this);
        typeface = FontUtil.getTypeface();
        if (!isNetworkAvailable)
            homeUrl = errorPageUrl;
        // When offline, the intent's url and title are ignored and the title bar keeps its layout
        // text. When online, a missing "title" extra sets the title to null.
        if (isNetworkAvailable) {
            Intent intent = this.getIntent();
            String url = intent.getStringExtra("url");
            homeUrl = url == null ? homeUrl : url;// 如果没有上一个页面传过来的链接则用默认连接
            pageTitle = intent.getStringExtra("title");
            titleView.setText(pageTitle);
        }

        // Handles messages from the page whose name matches no registered handler.
        webView.setDefaultHandler(new com.sysarix.dombira.widget.jsbridge.DefaultJsHandler());// 默认js回调处理
        webView.loadUrl(homeUrl);// 根据是否有网络赋新地址
        // 以下是和js对应的方法，有调用就添加方法
        webView.registerHandler("downloadApk", new DownloadApkHandler(this));
        webView.registerHandler("musicList", new MoreMusicHandler(this));
        webView.registerHandler("shareMusic", new MusicShareHandler(this));
        webView.registerHandler("shareWeb", new WebShareHandler(this));
        webView.registerHandler("openWindow", new WebViewWindowHandler(this));
        webView.registerHandler("openIme", new OpenImeHandler(this));
        webView.registerHandler("hideIme", new HideImeHandler(this));
        webView.registerHandler("showLoading", new ShowLoadingHandler(this));
        webView.registerHandler("hideLoading", new HideLoadingHandler(this));
        webView.registerHandler("getImei", new GetImeiHandler(this));
        webView.registerHandler("playMusic", new PlayOnlineHandler(this));
        webView.setOnLongClickListener(this);
        BannerAdHelper.showBanner(this);
    }

    /**
     * Sent to the page's "getImei" handler with no response callback.
     */
    public void sendImei() {
        String imei = DeviceUtil.getImei(activityContext);
        webView.callHandler("getImei", imei, null);
    }


    /**
     * 隐藏加载中Dialog
     */
    public void hideLoading() {
        // Cancels only the dialog from the latest showLoading. It must follow a showLoading call,
        // because loadingDialog is null until then.
        loadingDialog.cancel();
    }

    public void showLoading() {
        // Each call creates a new dialog and overwrites the reference, so an earlier dialog that
        // is still showing can no longer be cancelled through hideLoading.
        loadingDialog = new LoadingDialog(activityContext);
        loadingDialog.show();
    }

    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hideKeyboardView();
        }
    }

    public void toggleKeyboard() {

        // 如果键盘不存在则新创建
        if (keyboard == null) {
            // Created on first use with this activity and wired to keyboardReceiver; the same
            // instance is reused afterwards.
            keyboard = new KeyboardManager((Activity) activityContext);
            keyboard.setReceiver(keyboardReceiver);
        }
        if (!keyboard.keyboardVisible)
            keyboard.showKeyboard();
        else
            keyboard.hideKeyboard();
    }

    /**
     * 打开网页
     * 
     * @param string
     */
    public void openWebViewWindow(String string) {
        try {
            // Expects JSON with "url" and "title". If either is missing, getString throws, the
            // exception is swallowed and nothing opens.
            JSONObject json = new JSONObject(string);
            // Also overwrites this activity's own homeUrl and pageTitle with the requested values.
            homeUrl = json.getString("url");
            pageTitle = json.getString("title");

            Intent intent = new Intent(activityContext, WebViewWindowActivity.class);
            intent.putExtra("url", homeUrl);
            intent.putExtra("title", pageTitle);
            startActivity(intent);
        } catch (JSONException e) {
        }
    }

    /**
     * 分享音乐
     * 
     * @param string
     */
    public void showMusicSharePopup(String string) {
        String wapUrl;
        String mp3Path;
        String title;
        String picPath;
        String description;

        try {
            // All five keys are required; if any is missing the stack trace is printed and no
            // popup appears.
            JSONObject json = new JSONObject(string);
            wapUrl = json.getString("wapURL");
            mp3Path = json.getString("mp3Path");
            title = json.getString("title");
            picPath = json.getString("picPath");
            description = json.getString("description");

            ShareClickListenerWithImage listener = new ShareClickListenerWithImage(this,
                    mp3Path, wapUrl, title, picPath, description);
            popupWindow = new SharePopupWindow(
                    (Activity) activityContext, listener);
            // The popup is anchored to the web view and placed at the bottom centre with no
            // offset.
            popupWindow.showAtLocation((View) ((Activity) activityContext).findViewById(R.id.content),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享网页
     * 
     * @param string
     */
    public void showWebSharePopup(String string) {
        String wapUrl;
        String title;
        String picPath;
        String description;

        try {
            // Same as the music share but without "mp3Path"; the listener type here is the one
            // built without the image.
            JSONObject json = new JSONObject(string);
            wapUrl = json.getString("wapURL");
            title = json.getString("title");
            picPath = json.getString("picPath");
            description = json.getString("description");

            ShareClickListenerNoImage listener = new ShareClickListenerNoImage(this,
                    wapUrl, title, picPath, description);
            popupWindow = new SharePopupWindow(
                    (Activity) activityContext, listener);
            popupWindow.showAtLocation((View) ((Activity) activityContext).findViewById(R.id.content),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开在线试听
     * 
     * @param string
     */
    public void openPlayOnline(String string) {
        try {
            // Needs an "id" key; without it the exception is swallowed and nothing opens.
            JSONObject json = new JSONObject(string);
            String id = json.getString("id");
            Intent intent = new Intent(activityContext, PlayOnlineWelcomeActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } catch (JSONException e) {
        }
    }

    public void openMoreMusic(String string) {
        String url;
        String title;
        String img;

        try {
            JSONObject json = new JSONObject(string);
            url = json.getString("url");
            title = json.getString("title");
            img = json.getString("img");

            Intent intent = new Intent(activityContext, MoreMusicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 加上FLAG_ACTIVITY_NEW_TASK标志
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("img", img);
            // "from" tells MoreMusicActivity that the request came from the web page.
            intent.putExtra("from", "web");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen at once instead of stepping back through the web view's history.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Shared by the title bar's back view and both buttons of the confirm dialog from
        // showConfirmDialog. OK starts the download of downloadUrl before closing the dialog.
        switch (v.getId()) {
        case R.id.top_back:
            finish();
            break;
        case R.id.cancelBtn:
            if (dialog != null) {
                dialog.cancel();
            }
            break;
        case R.id.okBtn:
            if (dialog != null) {
                runDownloadTask();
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
        // 执行信鸽SDK内部汇报消息点击的函数,如果该Activity非点击打开,则返回结果为null
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);

        // A JSON payload with both "title" and "url" sets the title bar and loads the URL; one
        // with only "url" just loads it. Since this runs after onCreate, it replaces the page
        // loaded there.
        if (click != null) {
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(customContent);
                    if (!jsonObject.isNull("title") && !jsonObject.isNull("url")) {
                        String messageTitle = jsonObject.getString("title");
                        String url = jsonObject.getString("url");
                        titleView.setText(messageTitle);
                        webView.loadUrl(url);
                    } else if (!jsonObject.isNull("url")) {
                        String url = jsonObject.getString("url");
                        webView.loadUrl(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void downloadApk(String url) {

        progressDialog = new ProgressDialog(activityContext);
        DombiraTextView customTitle = new DombiraTextView(activityContext);

        customTitle.setHeight(120);
        customTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        customTitle.setTextSize(16);
        customTitle.setPadding(20, 10, 20, 10);
        customTitle.setText(R.string.downloading);
        progressDialog.setCustomTitle(customTitle);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
        progressDialog.setOnDismissListener(new DismissDialogListener(this));

        File dir = CacheDirProvider.getDownloadDir(activityContext);

        // The file name is the text after the last slash, so ".../files/app.apk" gives "app.apk".
        // A URL with no slash gives lastIndexOf -1 and keeps the whole string.
        String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        apkFile = new File(dir, filename);
        progressDialog.show();

        Intent intent = new Intent(activityContext, DownloadService.class);
        intent.putExtra("appurl", url);
        intent.putExtra("control", 0);
        // The receiver reports progress through a Handler bound to the calling thread's Looper.
        // "control" is sent as 0 along with the URL under "appurl".
        intent.putExtra("receiver", new DownloadReceiver(this, new Handler()));
        activityContext.startService(intent);
    }

    @Override
    public boolean onLongClick(View view) {

        // Only image hits open the confirm dialog. The method returns true for every long press,
        // so the press is always consumed.
        WebView.HitTestResult result = webView.getHitTestResult();

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            downloadUrl = result.getExtra();
            showConfirmDialog("\u0633\u06cb\u0631\u06d5\u062a \u062a\u06c7\u0633\u0649\u0631\u06d5\u0633\u0649\u0632 \u0628\u06d5");
        }

        return true;
    }

    public void runDownloadTask() {
        new MessageDownloadTask(this).execute(downloadUrl);
    }

    private void showConfirmDialog(String messageString) {

        // A new dialog is built on each call, and the title, message and button fields are
        // overwritten with its views; both buttons route to onClick.
        dialog = new AlertDialog.Builder(activityContext).create();
        dialog.setCanceledOnTouchOutside(false);

        Typeface typeface = FontUtil.getTypeface();
        View view = dialog.getLayoutInflater().inflate(R.layout.dombira_dialog, null);
        titleText = (DombiraTextView) view.findViewById(R.id.title);
        titleText.setVisibility(View.GONE);
        messageText = (DombiraTextView) view.findViewById(R.id.message);
        messageText.setTypeface(typeface);
        messageText.setTextSize(18);
        messageText.setText(messageString);

        okButton = (DombiraTextView) view.findViewById(R.id.okBtn);
        okButton.setTypeface(typeface);
        okButton.setTextSize(16);
        okButton.setText(R.string.down_yes);
        okButton.setOnClickListener(this);

        cancelButton = (DombiraTextView) view.findViewById(R.id.cancelBtn);
        cancelButton.setTypeface(typeface);
        cancelButton.setTextSize(16);
        cancelButton.setText(R.string.down_no);
        cancelButton.setOnClickListener(this);

        dialog.setView(view);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the null check covers a create that failed
        // before the view was found.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
