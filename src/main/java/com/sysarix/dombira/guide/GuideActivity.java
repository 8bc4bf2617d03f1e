/*
 * Hosts a four-page introductory pager whose pages run their own animations while visible.
 * onCreate inflates the four page layouts into the pages list that GuidePagerAdapter serves and
 * binds their views. It also attaches PageLayoutListener to page three, so that page's icon travel
 * offsets come from measured positions. Every page change goes through showPage, which stops what
 * the page being left was running, starts the new page's animations and records currentPage. Page
 * four's button is handled by StartClickListener.
 */
package com.sysarix.dombira.guide;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.widget.viewpager.PageChangeListener;
import com.sysarix.dombira.widget.viewpager.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends CommonActivity implements PageChangeListener {
    /**
     * Untyped list of the four inflated page views, in order; GuidePagerAdapter reads its size and
     * elements.
     */
    List pages = new ArrayList();
    private ViewPager pager;
    private GuidePagerAdapter pagerAdapter;

    private ImageView page1Icon1;
    private ImageView page1Icon2;
    private ImageView page1Fixed;
    private ImageView page1Next;

    private AnimationDrawable page1Animation;

    private ImageView page2Icon1;
    private ImageView page2Fixed;
    private ImageView page2Next;

    /**
     * Loaded only in showPage case 0 and reused by every later page, so page one must be shown
     * first, as onCreate does.
     */
    private Animation fixedTopAnim;
    private Animation fixedBottomAnim;

    ImageView page3Icon2;
    ImageView page3Icon3;
    ImageView page3Icon4;
    ImageView page3Icon5;
    private ImageView page3Icon6;
    AnimationDrawable page3Animation;
    /**
     * Recreated each time page three is shown; kept so stopPage3Animations can remove its pending
     * message.
     */
    private AnimationHandler animationHandler;

    private ImageView page3Fixed;
    private ImageView page3Next;
    private ImageView page4Icon1;
    private ImageView page4Fixed;
    private Button startButton;
    /**
     * Index of the last shown page; showPage compares it with the new position to tell backward
     * moves from forward ones.
     */
    private int currentPage = 0;

    /**
     * Start and end pixel offsets for page three's four translating icons, written by
     * PageLayoutListener; they stay zero until it runs.
     */
    int icon2FromX;
    int icon2ToX;
    int icon3FromX;
    int icon3ToX;
    int icon4FromX;
    int icon4ToX;
    int icon5FromX;
    int icon5ToX;
    int icon2FromY;
    int icon2ToY;
    int icon3FromY;
    int icon3ToY;
    int icon4FromY;
    int icon4ToY;
    int icon5FromY;
    int icon5ToY;
    RelativeLayout centerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        pager = findViewById(R.id.pager);
        // Inflated without a parent so the adapter can add each view to the pager itself.
        View pageView1 = LayoutInflater.from(this).inflate(R.layout.guide_page_1, null);

        page1Icon1 = pageView1.findViewById(R.id.t1_icon1);
        page1Icon2 = pageView1.findViewById(R.id.t1_icon2);
        page1Fixed = pageView1.findViewById(R.id.t1_fixed);
        page1Next = pageView1.findViewById(R.id.t1_next);

        pages.add(pageView1);

        View pageView2 = LayoutInflater.from(this).inflate(R.layout.guide_page_2, null);

        page2Icon1 = pageView2.findViewById(R.id.t2_icon1);
        page2Fixed = pageView2.findViewById(R.id.t2_fixed);
        page2Next = pageView2.findViewById(R.id.t2_next);
        pages.add(pageView2);

        View pageView3 = LayoutInflater.from(this).inflate(R.layout.guide_page_3, null);
        page3Icon2 = pageView3.findViewById(R.id.t3_icon2);
        page3Icon3 = pageView3.findViewById(R.id.t3_icon3);
        page3Icon4 = pageView3.findViewById(R.id.t3_icon4);
        page3Icon5 = pageView3.findViewById(R.id.t3_icon5);
        page3Icon6 = pageView3.findViewById(R.id.t3_icon6);
        page3Fixed = pageView3.findViewById(R.id.t3_fixed);
        page3Next = pageView3.findViewById(R.id.t3_next);
        centerLayout = pageView3.findViewById(R.id.center_layout_3);
        pages.add(pageView3);
        // The icon offsets depend on laid-out positions, so they are computed on layout rather
        // than here.
        pageView3.getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this));

        View pageView4 = LayoutInflater.from(this).inflate(R.layout.guide_pagel_4, null);
        page4Icon1 = pageView4.findViewById(R.id.t4_icon1);

        page4Fixed = pageView4.findViewById(R.id.t4_fixed);
        startButton = pageView4.findViewById(R.id.t4_start);
        startButton.setOnClickListener(new StartClickListener(this));
        pages.add(pageView4);

        pagerAdapter = new GuidePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        showPage(0);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void showPage(int position) {
        switch (position) {
            case 0:
                // Coming back from page two hides its scaling icon so it can appear again later.
                if (currentPage > position) {
                    page2Icon1.setVisibility(ImageView.INVISIBLE);
                }
                page1Icon1.setImageResource(R.drawable.t1_frame_animation);
                page1Animation = (AnimationDrawable) page1Icon1.getDrawable();
                page1Animation.start();
                Animation rotate = AnimationUtils.loadAnimation(this, R.anim.tutorail_rotate);
                LinearInterpolator lir = new LinearInterpolator();
                rotate.setInterpolator(lir);
                page1Icon2.setVisibility(ImageView.VISIBLE);
                page1Icon2.startAnimation(rotate);

                fixedTopAnim = AnimationUtils.loadAnimation(this, R.anim.tutorail_scalate_top);
                fixedBottomAnim = AnimationUtils.loadAnimation(this, R.anim.tutorail_bottom);
                page1Fixed.startAnimation(fixedTopAnim);
                page1Next.startAnimation(fixedBottomAnim);
                break;
            case 1:
                // Going back from page three stops that page's icons. Otherwise the previous page
                // is assumed to be page one, whose frame animation and rotation must exist to be
                // stopped here.
                if (currentPage > position) {
                    stopPage3Animations();
                } else {
                    page1Animation.stop();
                    page1Icon2.getAnimation().cancel();
                    page1Icon2.setVisibility(ImageView.INVISIBLE);
                }
                Animation scale = AnimationUtils.loadAnimation(this, R.anim.tutorail_scalate);

                page2Icon1.setVisibility(ImageView.VISIBLE);
                page2Icon1.startAnimation(scale);
                page2Fixed.startAnimation(fixedTopAnim);
                page2Next.startAnimation(fixedBottomAnim);
                break;
            case 2:
                // Assigned here because AnimationHandler starts it one second later and
                // stopPage3Animations stops it.
                page3Icon6.setImageResource(R.drawable.t3_frame_animation);
                page3Animation = (AnimationDrawable) page3Icon6.getDrawable();
                // Deltas are in pixels relative to each icon's own position; icons 2 and 5 loop
                // every 800 ms, icons 3 and 4 every 1200 ms.
                TranslateAnimation transLate2 = new TranslateAnimation(
                        icon2FromX,
                        icon2ToX,
                        icon2FromY,
                        icon2ToY
                );
                transLate2.setDuration(800);
                transLate2.setRepeatCount(TranslateAnimation.INFINITE);
                transLate2.setRepeatMode(TranslateAnimation.RESTART);
                LinearInterpolator lin = new LinearInterpolator();
                transLate2.setInterpolator(lin);

                TranslateAnimation transLate3 = new TranslateAnimation(
                        icon3FromX,
                        icon3ToX,
                        icon3FromY,
                        icon3ToY
                );
                transLate3.setDuration(1200);
                transLate3.setRepeatCount(TranslateAnimation.INFINITE);
                transLate3.setRepeatMode(TranslateAnimation.RESTART);
                transLate3.setInterpolator(lin);

                TranslateAnimation transLate4 = new TranslateAnimation(
                        icon4FromX,
                        icon4ToX,
                        icon4FromY,
                        icon4ToY
                );
                transLate4.setDuration(1200);
                transLate4.setRepeatCount(TranslateAnimation.INFINITE);
                transLate4.setRepeatMode(TranslateAnimation.RESTART);
                transLate4.setInterpolator(lin);

                TranslateAnimation transLate5 = new TranslateAnimation(
                        icon5FromX,
                        icon5ToX,
                        icon5FromY,
                        icon5ToY
                );
                transLate5.setDuration(800);
                transLate5.setRepeatCount(TranslateAnimation.INFINITE);
                transLate5.setRepeatMode(TranslateAnimation.RESTART);
                transLate5.setInterpolator(lin);
                animationHandler = new AnimationHandler(this, transLate2, transLate3, transLate4, transLate5);
                // The icons only start when this message arrives, one second after the page is
                // shown.
                animationHandler.sendEmptyMessageDelayed(1, 1000);

                page3Fixed.startAnimation(fixedTopAnim);
                page3Next.startAnimation(fixedBottomAnim);
                break;
            case 3:
                // Assumes page three was shown before, since stopPage3Animations stops
                // page3Animation, which only case 2 assigns.
                stopPage3Animations();
                CycleInterpolator interpolator = new CycleInterpolator(3);
                // CycleInterpolator(3) runs sine waves through the 10-degree span, swinging
                // between -10 and 10 degrees about a point 47% across and 5% down the icon. That
                // gives three swings per 3-second run, played twice after a 500 ms delay.
                RotateAnimation rotate4 = new RotateAnimation(
                        0, 10,
                        RotateAnimation.RELATIVE_TO_SELF, 0.47f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.05f);
                rotate4.setStartOffset(500);
                rotate4.setDuration(3000);
                rotate4.setRepeatCount(1);
                rotate4.setInterpolator(interpolator);
                page4Icon1.startAnimation(rotate4);
                page4Fixed.startAnimation(fixedTopAnim);
                break;
        }
        currentPage = position;
    }

    private void stopPage3Animations() {
        // A page left within its first second must not start its icons later.
        if (animationHandler != null) {
            animationHandler.removeMessages(1);
        }
        // getAnimation is null for an icon that never had startAnimation called, as when the
        // message was removed before it fired.
        if (page3Icon2.getAnimation() != null) {
            page3Icon2.getAnimation().cancel();
        }
        if (page3Icon3.getAnimation() != null) {
            page3Icon3.getAnimation().cancel();
        }
        if (page3Icon4.getAnimation() != null) {
            page3Icon4.getAnimation().cancel();
        }
        if (page3Icon5.getAnimation() != null) {
            page3Icon5.getAnimation().cancel();
        }
        page3Icon2.setVisibility(ImageView.INVISIBLE);
        page3Icon3.setVisibility(ImageView.INVISIBLE);
        page3Icon4.setVisibility(ImageView.INVISIBLE);
        page3Icon5.setVisibility(ImageView.INVISIBLE);
        // page3Animation must not be null here, so page three has to have been shown at least
        // once.
        page3Animation.stop();
    }
}
