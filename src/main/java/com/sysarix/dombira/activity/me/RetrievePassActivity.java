/*
 * Password-retrieval form with the same user name, email and password fields and the same
 * first-failure-wins checks as registration. When all checks pass, the values and the relspass
 * endpoint go in one map to a new RetrievePassTask. A result receiver is registered under its own
 * action in onCreate and unregistered in onDestroy, where any error from unregistering is ignored.
 */
package com.sysarix.dombira.activity.me;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.task.RetrievePassTask;
import com.sysarix.dombira.util.SoftInputResizer;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.DombiraEditText;
import com.sysarix.dombira.widget.DombiraEditTextLogin;
import com.sysarix.dombira.widget.DombiraTextView;

import java.util.HashMap;
import java.util.Map;

public class RetrievePassActivity extends CommonActivity implements View.OnClickListener{
	RetrievePassActivity activity;
	private DombiraTextView backButton;
	private DombiraTextView submitButton;
	DombiraEditTextLogin userNameEdit;
	private DombiraEditTextLogin emailEdit;
	private DombiraEditTextLogin passwordEdit;
	RetrievePassResultReceiver resultReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_pass);
		activity = this;
		SoftInputResizer.attach(activity);
		bindViews();
		registerResultReceiver();
	}

	/**注册广播接受者*/
	private void registerResultReceiver() {
		resultReceiver = new RetrievePassResultReceiver(this);
		// Only broadcasts with exactly this action reach the retrieve-pass result receiver.
		IntentFilter filter = new IntentFilter("com.sysarix.dombira.activity.me.RetrievePassActivity$RetrievePassResultReceiver");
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
		// The hint texts are reset before validating, so only the current failure is shown; the
		// hint colour keeps any earlier red.
		userNameEdit.setHint(R.string.user_id);
		emailEdit.setHint(R.string.email);
		passwordEdit.setHint(R.string.password);
		// The checks run in order: name empty, name format, name under 2 characters, email empty,
		// email format, password empty, password under 6 characters. The first failure stops the
		// chain.
		if(StringUtils.isEmptyOrNull(userName)){
			userNameEdit.setHint(R.string.username_empty_error);
			userNameEdit.setHintTextColor(Color.RED);
			userNameEdit.requestFocus();
		} else if (!DombiraEditText.isValidUserName(userNameEdit)) {
			// Invalid text is cleared so the red hint can show in the empty field.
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
			// Example: a 4-character password fails here, is cleared, and gets the less-than-6
			// hint.
			passwordEdit.setText("");
			passwordEdit.setHint(R.string.less_than_6_error);
			passwordEdit.setHintTextColor(Color.RED);
			passwordEdit.requestFocus();
		} else {
			// The key names match those used by registration; only the "url" value differs.
			Map paramMap = new HashMap();
			paramMap.put("rename", userName);
			paramMap.put("email", email);
			paramMap.put("ucpass", password);
			paramMap.put("url", "https://music.example//index.php?c=appuser&a=relspass");
			// Each valid submit starts a fresh task.
			new RetrievePassTask(this).execute(paramMap);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Exceptions from unregistering are deliberately ignored.
			unregisterReceiver(resultReceiver);
		}catch(Exception e){
			
		}
	}
}
