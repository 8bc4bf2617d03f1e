/*
 * Runs on its Handler's looper. On message 1 it reveals the four moving icons of the third guide
 * page, starts their translate animations and starts page3Animation. GuideActivity builds it with
 * those four animations each time that page is shown and posts the message after one second.
 */
package com.sysarix.dombira.guide;

import android.os.Handler;
import android.os.Message;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

class AnimationHandler extends Handler {
    final GuideActivity activity;
    private final TranslateAnimation icon2Animation, icon3Animation, icon4Animation, icon5Animation;

    AnimationHandler(GuideActivity activity, TranslateAnimation icon2Animation, TranslateAnimation icon3Animation, TranslateAnimation icon4Animation, TranslateAnimation icon5Animation) {
        this.activity = activity;
        this.icon2Animation = icon2Animation;
        this.icon3Animation = icon3Animation;
        this.icon4Animation = icon4Animation;
        this.icon5Animation = icon5Animation;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Icons are made visible before their animations start, since stopPage3Animations leaves
            // them hidden.
            activity.page3Icon2.setVisibility(ImageView.VISIBLE);
            activity.page3Icon3.setVisibility(ImageView.VISIBLE);
            activity.page3Icon4.setVisibility(ImageView.VISIBLE);
            activity.page3Icon5.setVisibility(ImageView.VISIBLE);
            activity.page3Icon2.startAnimation(icon2Animation);
            activity.page3Icon3.startAnimation(icon3Animation);
            activity.page3Icon4.startAnimation(icon4Animation);
            activity.page3Icon5.startAnimation(icon5Animation);
            // page3Animation must already be assigned; showPage case 2 does that before creating
            // this handler.
            activity.page3Animation.start();
        }
    }
}
