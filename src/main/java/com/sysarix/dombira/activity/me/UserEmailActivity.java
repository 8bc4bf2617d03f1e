/*
 * Email edit screen that pre-fills the field from the "val" extra and passes the "userid" extra to
 * a separate submit listener. goToUserInfo sets RESULT_OK and finishes. It opens the user info
 * screen with request code 3 only when the "from" extra is "1".
 */
package com.sysarix.dombira.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.widget.DombiraEditText;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.LoadingDialog;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class UserEmailActivity extends CommonActivity implements View.OnClickListener{
	Context context;
	LoadingDialog dialog;
	DombiraEditText emailEdit;
	/**
	 * Created at construction with this activity, for the separate callback class to use.
	 */
	RequestCallBack requestCallback = new UserEmailCallback(this);
	private String fromSource = "";
	private DombiraTextView backButton;
	private DombiraTextView submitButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_email);
		context = this;
		// The value is null when no "from" extra was given, and goToUserInfo handles that case.
		fromSource = getIntent().getStringExtra("from");
		initViews();
	}

	private void initViews() {
		backButton = (DombiraTextView) findViewById(R.id.top_back);
		emailEdit = (DombiraEditText) findViewById(R.id.modify_name);
		Intent intent = getIntent();
		String email = intent.getStringExtra("val");
		String userid = intent.getStringExtra("userid");
		// A null "val" leaves the field empty, because TextView treats null text as empty.
		emailEdit.setText(email);
		backButton.setOnClickListener(new UserEmailFinishListener(this));
		submitButton = (DombiraTextView) findViewById(R.id.top_submit);
		UserEmailSubmitListener submitListener = new UserEmailSubmitListener(this, userid);
		submitButton.setOnClickListener(submitListener);
	}
	
	final void goToUserInfo(){
		Intent intent = new Intent();
		// Only "1" gives the intent a target, and only then is it started. "1".equals(...) also copes
		// with a null fromSource.
		if("1".equals(fromSource)){
			intent.setClass(this, UserInfoActivity.class);
			startActivityForResult(intent, 3);
		}
		// The result and finish happen on every path, whether or not the user info screen was
		// started.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the request with code 3 closes this screen.
		if(requestCode == 3 && resultCode == RESULT_OK){
			finish();
		}
	}
}
