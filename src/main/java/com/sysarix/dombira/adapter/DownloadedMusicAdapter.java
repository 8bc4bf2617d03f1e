/*
 * Binds a list of Resource tracks to rows showing album art, title and artist, and lets each row's
 * ringtone icon make that track the device's default ringtone. Album art comes from AudioLoader
 * and is cached per album id in a map that lives as long as the adapter. A click copies the
 * track's file to a fixed name in the ringtone folder, registers it again in the media store with
 * only the ringtone flag set, points the default ringtone at the new row and shows a toast.
 */
package com.sysarix.dombira.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.application.Myapp;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.FileUtils;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.StoragePaths;
import com.sysarix.dombira.util.ViewHolderUtil;
import com.sysarix.dombira.widget.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadedMusicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Keyed by album id string; entries are never removed, so the map grows by one bitmap per
	 * distinct key.
	 */
	Map bitmapCache = new HashMap();
	/**
	 * Shown as the toast once the ringtone has been set.
	 */
	String ringtoneSetMessage = "\u0642\u0648\u0644\u0641\u0648\u0646 \u0642\u0648\u06ad\u0649\u0631\u0627\u06cb\u0649 \u062a\u06d5\u06ad\u0634\u06d5\u0644\u0649\u067e \u0628\u0648\u0644\u062f\u0649";

	public DownloadedMusicAdapter(Context context, List items) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Bitmap trackImage = null;
		// Recycled rows are reused as they are; only a new row is inflated, and with no parent, so
		// the layout root's params are not applied.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.down_music_listitem, null);
		}
		Resource thisMusic = (Resource) items.get(position);
		String id = thisMusic.getAlbum_id();
		String trackid = thisMusic.getId();
		String title = thisMusic.getTitle();
		String authorname = thisMusic.getArtist();
		String musicURI = thisMusic.getMp3();
		if (bitmapCache != null && bitmapCache.containsKey(id)) {
			trackImage = (Bitmap) bitmapCache.get(id);

		} else {
			// Empty or null ids become "-1" before parsing; any other non-numeric id makes
			// Long.parseLong throw NumberFormatException. For album id "12" and an empty track id,
			// getAlbumArt gets track -1 and album 12.
			if (StringUtils.isEmptyOrNull(trackid))
				trackid = "-1";
			if (StringUtils.isEmptyOrNull(id))
				id = "-1";
			long trackId = Long.parseLong(trackid);
			long albumId = Long.parseLong(id);
			trackImage = AudioLoader.getAlbumArt(context, trackId, albumId,
					true, true);
			// The result is cached under id, which at this point may already be the "-1"
			// substitute.
			bitmapCache.put(id, trackImage);

		}

		ImageView albumIcon = (ImageView) ViewHolderUtil.findViewCached(
				convertView, R.id.img_album);
		ImageView ringtoneIcon = (ImageView) ViewHolderUtil.findViewCached(
				convertView, R.id.list_icon_ring);
		TextView titleView = (TextView) ViewHolderUtil.findViewCached(
				convertView, R.id.tv_title);
		TextView artistView = (TextView) ViewHolderUtil.findViewCached(
				convertView, R.id.tv_artist);
		albumIcon.setImageBitmap(trackImage);
		titleView.setText(title);
		artistView.setText(authorname);
		// A fresh listener on each bind carries this position's mp3 path, so a recycled row does
		// not keep the previous track's path.
		ringtoneIcon.setOnClickListener(new TextClickListener(musicURI));
		return convertView;
	}

	private class TextClickListener implements View.OnClickListener {
		private final String musicURI;

		TextClickListener(String musicURI) {
			this.musicURI = musicURI;
		}

		public void onClick(View v) {
			saveAndSetRingtone(musicURI);

		}
	}

	// Copies the track into the ringtone folder and makes it the default ringtone.
	final void saveAndSetRingtone(String mp3Uri) {
		// No separator is added, so ringtoneDir's text must end with one for the file to land
		// inside that folder; a value of "/r/" gives "/r/dombira.mp3".
		String internalringtoneDir = String.valueOf(StoragePaths.ringtoneDir);
        String internalringtoneUri = internalringtoneDir + "dombira.mp3";
        File f = new File(internalringtoneUri);
        // Because the file name is fixed, each call replaces the copy made by the previous call.
        if (f.isFile()) {
            f.delete();
        }
        FileUtils.copyFile(mp3Uri, internalringtoneUri);

        File k = new File(internalringtoneUri);
        ContentValues values = new ContentValues();
        // The file is registered as a ringtone only, not as a notification, alarm or music.
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, k.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        // Removes the row of this file, left by the previous call, before inserting it again.
        Myapp.getInstance().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { k.getAbsolutePath() });
        // The inserted row's Uri becomes the default ringtone; writing that system setting needs
        // the permission to modify system settings.
        Uri newUri = Myapp.getInstance().getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(Myapp.getInstance(), RingtoneManager.TYPE_RINGTONE, newUri);
		ToastUtils.showMessage(Myapp.getInstance(), ringtoneSetMessage);

	}

}
