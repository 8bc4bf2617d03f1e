/*
 * Fixes the app's folder paths under the external storage root, built by plain string
 * concatenation.
 */
package com.sysarix.dombira.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage, each ending with a separator. They are created on
 * first use, since the code that writes into them does not create them.
 */
public class StoragePaths {

	/**
	 * Computed once, when the class first loads. For example, a root of /storage/emulated/0 gives
	 * /storage/emulated/0/dombira/.
	 */
	private static final String baseDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/dombira/";

	public static String musicDir = baseDir + "music/";

	public static String imgDir = baseDir + "img/";

	public static String ringtoneDir = baseDir + "ringtone/";

	static {
		// mkdirs also creates the dombira folder itself. It returns false without throwing when a
		// folder already exists.
		new File(musicDir).mkdirs();
		new File(imgDir).mkdirs();
		new File(ringtoneDir).mkdirs();
	}
}
