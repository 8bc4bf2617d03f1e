/*
 * Password change screen built on a plain Activity, so it sets up its own window: no title bar,
 * and a translucent status bar from KitKat on. The back and submit listeners are separate classes,
 * and the submit listener receives the "userid" extra. goToUserInfo opens the user info screen
 * with request code 3, sets RESULT_OK and finishes.
 */
package com.sysarix.dombira.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.DombiraEditText;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.LoadingDialog;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class UserEditPassActivity extends Activity implements View.OnClickListener{
	Context context;
	LoadingDialog dialog;
	private DombiraTextView backButton;
	DombiraEditText oldPassEdit;
	DombiraEditText newPassEdit;
	private DombiraTextView submitButton;
	private String fromSource = "";
	/**
	 * Created at construction with this activity, for the separate callback class to use.
	 */
	RequestCallBack requestCallback = new UserEditPassCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			//透明状态栏
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
		setContentView(R.layout.modify_pass);
		context = this;
		// The "from" extra is null when the caller did not set it.
		fromSource = getIntent().getStringExtra("from");
		bindViews();
	}

	private void bindViews() {
		backButton = (DombiraTextView) findViewById(R.id.top_back);
		oldPassEdit = (DombiraEditText) findViewById(R.id.old_pass);
		newPassEdit = (DombiraEditText) findViewById(R.id.new_pass);
		String userid = getIntent().getStringExtra("userid");
		backButton.setOnClickListener(new UserEditPassFinishListener(this));
		submitButton = (DombiraTextView) findViewById(R.id.top_submit);
		UserEditPassSubmitListener submitListener = new UserEditPassSubmitListener(this, userid);
		submitButton.setOnClickListener(submitListener);
	}
	
	final void goToUserInfo(){
		Intent intent = new Intent();
		intent.setClass(this, UserInfoActivity.class);
		// This activity finishes right after starting the user info screen for result, so the
		// request-code-3 check below only acts if it is still alive.
		startActivityForResult(intent, 3);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen when the user info screen, started with code 3, reports RESULT_OK.
		if(requestCode == 3 && resultCode == RESULT_OK){
			finish();
		}
	}
}
