/*
 * Looks up the logged-in user through UserLoginInfoDaoImpl each time it is asked. Nothing is
 * cached between calls.
 */
package com.sysarix.dombira.util;

import android.content.Context;

import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;

/**
 * The logged-in user as stored in user_login_info (state "1"). With nobody logged in the info is
 * empty and getUserId returns null.
 */
public class UserLoginHelper {

	private final Context context;

	public UserLoginHelper(Context context) {
		this.context = context;
	}

	public UserLoginInfo getUserLoginInfo() {
		// A new DAO is made per call, so every call reads the store afresh.
		return new UserLoginInfoDaoImpl(context).getUserLoggedIn();
	}

	public String getUserId() {
		// Each getUserId call runs its own query through getUserLoginInfo.
		return getUserLoginInfo().getUserid();
	}
}
