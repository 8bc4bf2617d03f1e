/*
 * Shows the logged-in user's portrait and email and opens editors for the email, password and
 * portrait. User data is read once from local storage in onCreate into loginInfo; the listeners
 * and the portrait receiver then work on that shared object. Changes are sent to the home screen
 * as a broadcast with control 10. Email and password edits open with request code 3, and the
 * screen closes when an editor returns RESULT_OK.
 */
package com.sysarix.dombira.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.imgupload.PortraitImagePickerActivity;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.sysarix.dombira.widget.DombiraTextView;
import com.bumptech.glide.Glide;

public class UserInfoActivity extends CommonActivity implements View.OnClickListener {
	
	private DombiraTextView backView;
	
	private ImageButton portraitButton;
	private LinearLayout portraitLayout;
	
	private LinearLayout emailLayout;
	/**
	 * Package-visible so that UserInfoEmailListener can read the shown text.
	 */
	DombiraTextView emailView;
	
	private LinearLayout passwordLayout;
	DombiraTextView passwordView;
	
	private DombiraTextView exitButton;

	private String userId;
	private String userIcon;
	private String userEmail;
	
	Context context;
	/**
	 * Shared with UserInfoAddPortraitReceiver, which updates its icon before it is written back.
	 */
	UserLoginInfo loginInfo;
	UserInfoAddPortraitReceiver addPortraitReceiver;
	
	/**
	 * One instance is used for both the portrait layout and the button.
	 */
	View.OnClickListener clickListener = new UserInfoPortraitListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		
		context = this;
		addPortraitReceiver = new UserInfoAddPortraitReceiver(this);
		// A sender must use this exact action string to reach the portrait receiver.
		IntentFilter addPortraitIntentFilter = new IntentFilter("com.sysarix.dombira.activity.me.UserInfoActivity$AddPortraitReceiver");
		registerReceiver(addPortraitReceiver, addPortraitIntentFilter);

		// getUser's result is used without a null check, so a stored user must already exist.
		loginInfo = new UserLoginInfoDaoImpl(context).getUser();
		userId = loginInfo.getUserid();
		userIcon = loginInfo.getUsericon();
		userEmail = loginInfo.getUseremail();
		
		initViews();
		
		showEmail();
	}

	private void initViews() {
		portraitLayout = (LinearLayout) findViewById(R.id.portrait_layout);
		backView = (DombiraTextView) findViewById(R.id.top_back);
		
		backView.setOnClickListener(new UserInfoFinishListener(this));
		
		portraitButton = (ImageButton) findViewById(R.id.portrait);
		
		Glide.with(UserInfoActivity.this).load(userIcon).placeholder(R.drawable.default_artist_login).error(R.drawable.default_artist_login).centerCrop().into(portraitButton);
		
		portraitLayout.setOnClickListener(clickListener);
		portraitButton.setOnClickListener(clickListener);
		
		emailLayout = (LinearLayout) findViewById(R.id.user_email);
		emailView = (DombiraTextView) findViewById(R.id.email);
		emailView.setText(userEmail);
		emailLayout.setOnClickListener(new UserInfoEmailListener(this));
		
		passwordLayout = (LinearLayout) findViewById(R.id.user_password);
		passwordLayout.setOnClickListener(new UserInfoPasswordListener(this));
		// A reg_from of "0" hides the password row and makes the portrait unclickable;
		// LoginReceiver stores "1".
		if("0".equals(loginInfo.getReg_from())) {
			// for this registration source the password and portrait cannot be changed
			passwordLayout.setVisibility(View.GONE);
			portraitLayout.setClickable(false);
			portraitButton.setClickable(false);
		}
		passwordView = (DombiraTextView) findViewById(R.id.password);
		
		exitButton = (DombiraTextView) findViewById(R.id.user_exit_btn);
		exitButton.setOnClickListener(new UserInfoExitListener(this));
	}
	
	@Override
	public void onClick(View v) {
	}
	
	protected void logout() {
		UserLoginInfoDaoImpl userDao = new UserLoginInfoDaoImpl(this);
		// State "2" marks the user as logged out; the record is updated, not deleted.
		loginInfo.setState("2");
		userDao.update(loginInfo);
		
		// Control 10 tells the home screen to refresh its user info.
		sendControlBroadcast(10);
		
		finish();
	}

	/**
	 * Opens an editor with the current value, the user id and from "1". Both null and the literal
	 * text "null" are sent as an empty value.
	 */
	final void startEditActivity(Class<?> cls, CharSequence charSequence) {
		Intent intent = new Intent(context, cls);
		
		if(charSequence == null) {
			charSequence = "";
		}
		intent.putExtra("val", charSequence.equals("null") ? "" : charSequence);
		intent.putExtra("userid", userId);
		intent.putExtra("from", "1");
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Shows the email from loginInfo, with null and the text "null" shown as empty.
	 */
	private void showEmail() {
		String useremail = loginInfo.getUseremail();
		if(useremail == null) {useremail = "";}
		emailView.setText(useremail.equals("null") ? "" : useremail);
	}
	
	protected void openPortraitPicker() {
		Intent intent = new Intent();
		intent.putExtra("from", "portrait");
		intent.setClass(this, PortraitImagePickerActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Loads the new portrait and tells the home screen to refresh.
	 */
	void updatePortrait(String imagePath) {
		Glide.with(UserInfoActivity.this).load(imagePath).placeholder(R.drawable.default_artist_login).error(R.drawable.default_artist_login).centerCrop().into(portraitButton);
		sendControlBroadcast(10);
	}
	
	protected void sendControlBroadcast(int control) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		intent.putExtra("control", control);
		context.sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// any exception here is ignored.
		try {
			unregisterReceiver(addPortraitReceiver);
		}catch (Exception e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == 3){
			if(resultCode == RESULT_OK){
				finish();
			}
		}
	}
	
}
