/*
 * Resolves one cache folder for downloaded APKs, used by both the download service and the update
 * dialog so the written and opened paths agree.
 */
package com.sysarix.dombira.update;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded APKs go: the app's external cache folder (the internal one when there is no
 * external storage). getDownloadDir and getApkDir are the same folder.
 */
public class CacheDirProvider {

	public static File getDownloadDir(Context context) {
		File dir = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, and the internal
		// cache is used then.
		return dir != null ? dir : context.getCacheDir();
	}

	public static File getApkDir(Context context) {
		return getDownloadDir(context);
	}
}
