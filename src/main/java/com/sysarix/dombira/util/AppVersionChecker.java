/*
 * Reports the installed app's versionCode, falling back to 1 when the package lookup throws.
 */
package com.sysarix.dombira.util;

import android.content.Context;

public class AppVersionChecker {
	
	String versionUrl = "http://appsite.example/index.php?c=appinfo&a=appversion";
	Context context;
	public AppVersionChecker(Context context){
		this.context = context;
	}

	public int getVersionCode(){
		int versionCode = 1;
		try {
			// Flags 0 asks for the basic package info; only versionCode is read from it.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
}
