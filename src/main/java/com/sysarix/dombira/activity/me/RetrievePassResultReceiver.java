/*
 * Handles password-retrieval result broadcasts for RetrievePassActivity. The typed user name is
 * read on arrival, and only control 0 is acted on.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.sysarix.dombira.R;

class RetrievePassResultReceiver extends BroadcastReceiver {
	final RetrievePassActivity activity;

	public RetrievePassResultReceiver(RetrievePassActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int control = intent.getIntExtra("control", -1);
		String result = intent.getStringExtra("result");
		String userName = activity.userNameEdit.getText().toString();

		switch (control) {
		case 0:
			// Result "1" passes the name to the login screen as "u_name" and closes this one.
			if ("1".equals(result)) {
				Intent it = new Intent(context, LoginActivity.class);
				it.putExtra("u_name", userName);
				activity.startActivity(it);
				activity.finish();
			}
			
			// Result "6" blanks the field and shows the name with the username_regged_error text
			// as a red hint, and any other result does nothing.
			if ("6".equals(result)) {
				activity.userNameEdit.setText("");
				activity.userNameEdit.setHint(userName
						+ activity.getString(R.string.username_regged_error));
				activity.userNameEdit.setHintTextColor(Color.RED);
			}
			break;
		}
	}
}
