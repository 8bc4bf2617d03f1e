/*
 * Registration form with user name, email and password fields. The fields are checked in a fixed
 * order, and the first field that fails gets a red hint and the focus. Only when every check
 * passes are the values and the register endpoint put into one map and passed to a new
 * RegisterTask. A result receiver is registered in onCreate under a named action and unregistered
 * in onDestroy, where any error from unregistering is ignored.
 */
package com.sysarix.dombira.activity.me;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.task.RegisterTask;
import com.sysarix.dombira.util.SoftInputResizer;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.DombiraEditText;
import com.sysarix.dombira.widget.DombiraEditTextLogin;
import com.sysarix.dombira.widget.DombiraTextView;

import java.util.HashMap;
import java.util.Map;

public class RegActivity extends CommonActivity implements View.OnClickListener{
	RegActivity activity;
	private DombiraTextView backButton;
	private DombiraTextView submitButton;
	DombiraEditTextLogin userNameEdit;
	private DombiraEditTextLogin emailEdit;
	private DombiraEditTextLogin passwordEdit;
	RegisterResultReceiver resultReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		activity = this;
		SoftInputResizer.attach(activity);
		bindViews();
		registerResultReceiver();
	}

	/**注册广播接受者*/
	private void registerResultReceiver() {
		// The action string must match what the result sender broadcasts; the receiver gets this
		// activity to act on.
		resultReceiver = new RegisterResultReceiver(this);
		IntentFilter filter = new IntentFilter("com.sysarix.dombira.activity.me.RegActivity$RegResultReceiver");
		registerReceiver(resultReceiver, filter);
	}

	private void bindViews() {
		backButton = (DombiraTextView) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		submitButton = (DombiraTextView) findViewById(R.id.submit_btn);
		 
		submitButton.setOnClickListener(this);
		userNameEdit = (DombiraEditTextLogin) findViewById(R.id.user_name);
		emailEdit = (DombiraEditTextLogin) findViewById(R.id.email);
		passwordEdit = (DombiraEditTextLogin) findViewById(R.id.password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.submit_btn:
			submitForm();
			break;
		default:
			break;
		}

	}

	private void submitForm() {
		String userName = userNameEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Default hints are restored on every submit, so an earlier error message disappears. The
		// red hint colour set by an earlier failure is not reset.
		userNameEdit.setHint(R.string.user_id);
		emailEdit.setHint(R.string.email);
		passwordEdit.setHint(R.string.password);
		// Order: empty name, name format, name shorter than 2, empty email, email format, empty
		// password, password shorter than 6. Example: a valid-format name "a" fails the length
		// check, so the field is cleared and shows the less-than-2 hint.
		if(StringUtils.isEmptyOrNull(userName)){
			userNameEdit.setHint(R.string.username_empty_error);
			userNameEdit.setHintTextColor(Color.RED);
			userNameEdit.requestFocus();
		} else if (!DombiraEditText.isValidUserName(userNameEdit)) {
			// The text is cleared so the error hint becomes visible; the empty-field branches need
			// no clearing.
			userNameEdit.setText("");
			userNameEdit.setHint(R.string.username_fromat_error);
			userNameEdit.setHintTextColor(Color.RED);
			userNameEdit.requestFocus();
		} else if(userName.length() < 2){
			userNameEdit.setText("");
			userNameEdit.setHint(R.string.less_than_2_error);
			userNameEdit.setHintTextColor(Color.RED);
			userNameEdit.requestFocus();
		} else if(StringUtils.isEmptyOrNull(email)){
			emailEdit.setHint(R.string.email_empty_error);
			emailEdit.setHintTextColor(Color.RED);
			emailEdit.requestFocus();
		} else if(!DombiraEditText.isValidEmail(emailEdit)){
			emailEdit.setText("");
			emailEdit.setHint(R.string.email_format_error);
			emailEdit.setHintTextColor(Color.RED);
			emailEdit.requestFocus();
		}else if(StringUtils.isEmptyOrNull(password)){
			passwordEdit.setHint(R.string.userpass_empty_error);
			passwordEdit.setHintTextColor(Color.RED);
			passwordEdit.requestFocus();
		} else if(password.length() < 6){
			// Example: "12345" has length 5, so it is cleared and the less-than-6 hint shows.
			passwordEdit.setText("");
			passwordEdit.setHint(R.string.less_than_6_error);
			passwordEdit.setHintTextColor(Color.RED);
			passwordEdit.requestFocus();
		} else {
			// The task receives everything through this one map: field values under "rename",
			// "email" and "ucpass", and the endpoint under "url".
			Map paramMap = new HashMap();
			paramMap.put("rename", userName);
			paramMap.put("email", email);
			paramMap.put("ucpass", password);
			paramMap.put("url", "https://music.example/index.php?c=appuser&a=register");
			// A new task instance is created on every successful submit.
			new RegisterTask(this).execute(paramMap);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering, such as for a receiver that is no longer registered,
		// is swallowed.
		try{
			unregisterReceiver(resultReceiver);
		}catch(Exception e){
			
		}
	}
}
