/*
 * Full-width popup that inflates R.layout.share_popupwindow and wires its four share buttons to
 * one caller-supplied click listener. Its cancel button gets a dismiss listener, and a lift above
 * the pop_layout area also closes the popup. The caller's listener receives every share tap and
 * tells the buttons apart by view id. contentView is package-visible so PopupOutsideTouchListener
 * can look up pop_layout inside it.
 */
package com.sysarix.dombira.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.sysarix.dombira.R;

public class SharePopupWindow extends PopupWindow {

	private DombiraTextView wechatButton;
	private DombiraTextView wechatCircleButton;
	private DombiraTextView qqButton;
	private DombiraTextView qzoneButton;
	private DombiraTextView cancelButton;

    View contentView;

	/**
	 * The layout must hold all five ids as DombiraTextView views. A wrong type throws
	 * ClassCastException, and a missing cancel id throws NullPointerException when its listener is
	 * set.
	 */
	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick){
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		contentView = inflater.inflate(R.layout.share_popupwindow, null);
        // 微信按钮
		wechatButton = (DombiraTextView)contentView.findViewById(R.id.share_to_wechat);
        // 微信朋友圈按钮
		wechatCircleButton = (DombiraTextView)contentView.findViewById(R.id.share_to_wechat_circle);
        // qq按钮
		qqButton = (DombiraTextView)contentView.findViewById(R.id.share_to_qq);
        //qq空间
		qzoneButton = (DombiraTextView)contentView.findViewById(R.id.share_to_qzone);

        // 取消按钮
		cancelButton = (DombiraTextView)contentView.findViewById(R.id.btn_cancel);
        // 取消按钮事件
		cancelButton.setOnClickListener(new PopupCancelClickListener(this));
        //按钮点击事件
		qqButton.setOnClickListener(itemsOnClick);
		qzoneButton.setOnClickListener(itemsOnClick);
		wechatButton.setOnClickListener(itemsOnClick);
		wechatCircleButton.setOnClickListener(itemsOnClick);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// Focusable is set after sizing so the popup receives touches and key input while shown.
		this.setHeight(LayoutParams.WRAP_CONTENT);
        //这样才能获取焦点
		this.setFocusable(true);
        //半透明黑色背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

        // 点击弹窗布局以上的区域时关闭
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
	}

}
