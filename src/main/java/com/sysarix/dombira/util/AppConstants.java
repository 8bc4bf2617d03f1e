/*
 * Shared string constants: action names for the app's own broadcasts, and the base endpoints of a
 * third-party OAuth and user-info service. The endpoint values end in a question mark so callers
 * can append query parameters directly.
 */
package com.sysarix.dombira.util;

public class AppConstants {

	public static String seekAction = "com.sysarix.dombira.seek";
	public static String changeAction = "com.sysarix.dombira.change";
	public static String playAction = "com.sysarix.dombira.play";
	public static String playNextAction = "com.sysarix.dombira.play_next";
	public static String playPreAction = "com.sysarix.dombira.play_pre";
	public static String listChangedAction = "com.sysarix.dombira.list_changed";
	public static String showOnScreenAction = "com.sysarix.dombira.show_on_screen";
	public static String hideScreenAction = "com.sysarix.dombira.hide_screen";
	public static String noAction = "";
	
	/**
	 * In order: the token exchange, token refresh and user-info endpoints.
	 */
	public static String weixinAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	public static String weixinRefreshTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";
	public static String weixinUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?";
}
