/*
 * Gives back UserLoginInfo objects through two no-argument lookup methods.
 */
package com.sysarix.dombira.data.dao;

import com.sysarix.dombira.data.UserLoginInfo;

public interface UserLoginInfoDao {
	public UserLoginInfo getUserLoggedIn();
	public UserLoginInfo getUser();
}
