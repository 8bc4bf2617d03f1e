package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class WebViewShareNoImageClickListener implements View.OnClickListener {

    private String content;

    private String siteName;

    private String targetUrl;

    private String title;

    final WebViewWindowActivity activity;

    public WebViewShareNoImageClickListener(WebViewWindowActivity activity, String title, String content, String targetUrl, String siteName){
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.siteName = siteName;
    }

    @Override
    public void onClick(View v){

        String title = this.title;
        String content = this.content;
        String targetUrl = this.targetUrl;
        String siteName = this.siteName;
        activity.sharePopup.dismiss();

        // 初始化ShareManager
        if(activity.pushHelper == null){
            activity.pushHelper = new ShareManager(WebViewWindowActivity.activityContext);
        }

        switch(v.getId())
        {
            case R.id.share_to_wechat_circle:
                // 设置分享内容
                activity.pushHelper.shareUrlToWx(title, content, targetUrl, siteName, 1);
                break;
            case R.id.share_to_wechat:
                // 设置分享内容
                activity.pushHelper.shareUrlToWx(title, content, targetUrl, siteName, 0);
                break;
            case R.id.share_to_qq:
                // 设置分享内容
                activity.pushHelper.shareUrlToQQ(title, content, targetUrl, siteName);
                break;
            case R.id.share_to_qzone:
                // 设置分享内容
                activity.pushHelper.shareUrlToQzone(title, content, targetUrl, siteName);
                break;
        }
    }

}
