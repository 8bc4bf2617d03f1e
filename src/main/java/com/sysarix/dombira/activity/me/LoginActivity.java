/*
 * Signs a user in with a username and password or through a WeChat auth request, or skips straight
 * to the profile when a stored login is active. onCreate creates the WXAPI, binds the buttons,
 * runs autoLogin and then registers LoginReceiver. A stored UserLoginInfo with state "1" sends the
 * user to UserInfoActivity, tells the home screen with control 10, and finishes this screen.
 * Manual login validates the inputs in attemptLogin and hands a map of credentials and the
 * endpoint URL to LoginTask.
 */
package com.sysarix.dombira.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.task.LoginTask;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;
import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.DombiraEditTextLogin;
import com.sysarix.dombira.widget.DombiraTextView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends CommonActivity implements View.OnClickListener {


	private Context context;
	private DombiraTextView registerButton;
	private DombiraTextView loginButton ,wechatLoginButton;
	DombiraEditTextLogin userNameInput;
	private DombiraEditTextLogin passwordInput;
	LoginReceiver loginReceiver;
	private DombiraTextView backButton,retrievePasswordButton;
	private IWXAPI wxApi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context = this;
		// wechatLogin reuses this WXAPI instance for every request.
		wxApi=WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		initViews();
		// Runs before registerLoginReceiver; even when it calls finish, onCreate still completes
		// and registers the receiver, which onDestroy then removes.
		autoLogin();
		registerLoginReceiver();
	}

	private void registerLoginReceiver() {
		
		loginReceiver = new LoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		registerReceiver(loginReceiver, filter);
	}

	private void autoLogin() {
		UserLoginInfoDaoImpl impl = new UserLoginInfoDaoImpl(context);
		UserLoginInfo info = impl.getUser();
		if (info != null && "1".equals(info.getState())) {
			goToUserInfo();
		}
	}

	final void goToUserInfo() {
		startActivity(new Intent(context, UserInfoActivity.class));
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		// Control 10 is the code this screen sends to the home screen's receiver when it moves on
		// to the user's profile.
		intent.putExtra("control", 10);
		sendBroadcast(intent);
		finish();
	}
	
	

	private void initViews() {
		registerButton = (DombiraTextView) findViewById(R.id.reg_btn);
		registerButton.setOnClickListener(this);
		loginButton = (DombiraTextView) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		wechatLoginButton=(DombiraTextView) findViewById(R.id.wechat_login_btn);
		wechatLoginButton.setOnClickListener(this);
		backButton = (DombiraTextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		retrievePasswordButton=(DombiraTextView)findViewById(R.id.retrieve_password);
		retrievePasswordButton.setOnClickListener(this);
		userNameInput = (DombiraEditTextLogin) findViewById(R.id.user_name);
		passwordInput = (DombiraEditTextLogin) findViewById(R.id.password);
		// Prefills the username field only when the caller passes a non-empty "u_name".
		String userName=getIntent().getStringExtra("u_name");
		if(!StringUtils.isEmptyOrNull(userName)){
			userNameInput.setText(userName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat_login_btn:
			wechatLogin();
			break;
		case R.id.login_btn:
			attemptLogin();
			break;
		case R.id.reg_btn:
			openRegister();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.retrieve_password:
			openRetrievePassword();
			break;
		default:
			break;
		}

	}

	private void openRetrievePassword() {
		startActivity(new Intent(context, RetrievePassActivity.class));
		
	}

	private void attemptLogin() {
		
		final String userName = userNameInput.getText().toString();
		final String password = passwordInput.getText().toString();
		// Hints are reset first, so an error hint from an earlier attempt is replaced once that
		// field is no longer empty.
		userNameInput.setHint(R.string.user_id);
		passwordInput.setHint(R.string.password);
		// Checks run in order and stop at the first failure: empty name, empty password, then a
		// password under 6 characters. For example, "abc12" (5 characters) clears the field, shows
		// the length hint and refocuses it.
		if (StringUtils.isEmptyOrNull(userName)) {
			userNameInput.setHint(R.string.username_empty_error);
			userNameInput.setHintTextColor(Color.RED);
		} else if (StringUtils.isEmptyOrNull(password)) {
			passwordInput.setHint(R.string.userpass_empty_error);
			passwordInput.setHintTextColor(Color.RED);
		} else if (password.length() < 6) {
			passwordInput.setText("");
			passwordInput.setHint(R.string.less_than_6_error);
			passwordInput.setHintTextColor(Color.RED);
			passwordInput.requestFocus();
		} else {
			// LoginTask receives the keys "username", "userpass" and "url"; execute runs it on
			// AsyncTask's default executor.
			Map info = new HashMap();
			info.put("username", userName);
			info.put("userpass", password);
			info.put("url", "https://music.example/index.php?c=appuser&a=login");
			new LoginTask(context).execute(info);
		}

	}
	private void wechatLogin(){
		SendAuth.Req req=new SendAuth.Req();
		// snsapi_userinfo asks for profile access, and the state string comes back with the auth
		// response so the reply can be matched to this request.
		req.scope="snsapi_userinfo";
		req.state="dombira_wechat_login";
		wxApi.sendReq(req);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void openRegister() {
		startActivity(new Intent(context, RegActivity.class));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy, and any exception from it is swallowed.
		try {
			unregisterReceiver(loginReceiver);
		} catch (Exception e) {
		}

	}
	
	/**
	 * Empties both the local followed-singer and loved-music tables, the same tables the followed
	 * and loved screens read first.
	 */
	final void clearLocalData() {
		SingerFollowedDaoImpl singerImpl = new SingerFollowedDaoImpl(context);
		singerImpl.deleteAll();
		ResourceLovedDaoImpl musicImpl = new ResourceLovedDaoImpl(context);
		musicImpl.deleteAll();
	}
}
