/*
 * Picks the cover source by the poster: a value starting with "http" is fetched and decoded,
 * anything else is looked up as local album art from the resource's numeric ids.
 */
package com.sysarix.dombira.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.util.AudioLoader;

/**
 * The cover of a song for the notification: the online poster, or a local track's album art.
 * Runs off the main thread.
 */
public class CoverLoader {

	public static Bitmap loadCover(Context context, Resource resource) {
		String poster = resource.getPoster();
		// The prefix test also takes "https".
		if (poster != null && poster.startsWith("http")) {
			byte[] data = TencentUtil.getBytesFromUrl(poster);
			// Decoding returns null when the bytes are not an image, so both failures give null.
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		try {
			// A non-numeric id or album id throws NumberFormatException and gives no cover.
			return AudioLoader.getAlbumArt(context, Long.parseLong(resource.getId()),
					Long.parseLong(resource.getAlbum_id()), true, true);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
