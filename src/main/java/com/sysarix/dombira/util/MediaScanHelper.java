/*
 * Asks the media scanner to scan one file by its absolute path. No MIME type or completion
 * listener is passed, so nothing reports back to the caller.
 */
package com.sysarix.dombira.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Building one asks the media scanner to scan the file, so MediaStore adds, refreshes or drops
 * its row.
 */
public class MediaScanHelper {

	public MediaScanHelper(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() },
				null, null);
	}
}
