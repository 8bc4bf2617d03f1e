/*
 * Blocking splash screen shown while a login result is awaited. It displays the welcome image and
 * registers WeixinLoginReceiver for the login-result action. It blocks the back key and
 * unregisters the receiver on destroy, ignoring any error from that call. Apart from the receiver,
 * nothing here ends the screen.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.bumptech.glide.Glide;

public class WaitingActivity extends CommonActivity {
	//Welcome image
	private ImageView welcomeImage;
	//Login receiver
	WeixinLoginReceiver loginReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscr
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		initViews();
		// The receiver is registered after the views are bound, so anything it does to this
		// activity finds the layout already set.
		registerLoginReceiver();
	}

	// Registers the login result receiver
	private void registerLoginReceiver() {
		loginReceiver = new WeixinLoginReceiver(this);
		// The action text must match the one the login result is broadcast with; otherwise the
		// receiver never fires.
		IntentFilter loginFilter = new IntentFilter("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		this.registerReceiver(loginReceiver, loginFilter);
	}

	//Init views
	private void initViews(){
		welcomeImage = (ImageView) findViewById(R.id.welcome);
		Glide.with(this).load(R.drawable.welcome).into(welcomeImage);
	}

	// Key blocking
	@Override public void onBackPressed(){/** Back button blocked **/}

	// On Destroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Any exception from unregistering, such as the receiver not being registered, is
			// swallowed.
			this.unregisterReceiver(loginReceiver);
		}
		catch (Exception e) {}
	}
}
