/*
 * Shares a link to the user's loved-music page from one of four share buttons. Each click
 * dismisses the popup and creates the ShareManager on first use before anything is checked, so
 * both happen even when sharing is then skipped.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

import java.util.Random;

class ShareClickListener implements View.OnClickListener {
    final LovedMusicActivity activity;

    public ShareClickListener(LovedMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        if (activity.shareHelper == null) {
            activity.shareHelper = new ShareManager(activity.context);
        }

        String url = "http://music.example/index.php?c=wap&a=ssjinah&userid=" + activity.userId;
        String logoUrl = "http://music.example/appicon.jpg";
        // One of the two texts is picked at random for each share.
        String[] texts = {
                "دومبىراسىز ءان قايدا",
                "ناعىز قازاق،دومبىرا"
        };
        String title = "\u06c7\u0646\u0627\u062a\u0642\u0627\u0646 \u0627\u0646\u062f\u06d5\u0631\u0649\u0645 - " + activity.userName;
        String text = texts[new Random().nextInt(texts.length)];
        // An empty or missing loved list ends the click without sharing.
        if (activity.lovedMusics == null || activity.lovedMusics.size() <= 0) {
            return;
        }

        switch (v.getId()) {
            case R.id.share_to_qq:
                activity.shareHelper.shareUrlToQQ(url, title, logoUrl, text);
                break;
            case R.id.share_to_qzone:
                activity.shareHelper.shareUrlToQzone(url, title, logoUrl, text);
                break;
            // The last argument is 1 for the circle button and 0 for the chat button, and ids
            // other than the four buttons do nothing.
            case R.id.share_to_wechat_circle:
                activity.shareHelper.shareUrlToWx(url, title, logoUrl, text,
                        1);
                break;
            case R.id.share_to_wechat:
                activity.shareHelper.shareUrlToWx(url, title, logoUrl, text,
                        0);
                break;
        }
    }
}
