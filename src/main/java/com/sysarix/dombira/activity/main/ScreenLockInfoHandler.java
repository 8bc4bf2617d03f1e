/*
 * Updates ScreenLockMusicActivity from a Resource stored under the "resource" bundle key, always
 * showing the formatted duration. Without a poster path it shows local album art with the title
 * and artist. With a poster path, a what-0 message posts a ScreenLockCoverRunnable to the
 * activity's stop handler. Local art is looked up by album id in the activity's extras map and
 * fetched through AudioLoader only on a miss, then stored there under that id.
 */
package com.sysarix.dombira.activity.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;

class ScreenLockInfoHandler extends Handler {

    private final ScreenLockMusicActivity activity;

    ScreenLockInfoHandler(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        Resource resource = (Resource) bundle.getSerializable("resource");
        String coverPath = resource.getPoster();
        String music = resource.getTitle();
        String singer = resource.getArtist();

        String duration = resource.getDuration();
        if (StringUtils.isEmptyOrNull(duration)) {
            duration = "0";
        }
        // The duration must be numeric: a value that is not a number throws out of handleMessage,
        // while an empty one shows as zero.
        activity.lastTime = Long.parseLong(duration);
        String time = AudioLoader.formatDuration(activity.lastTime);
        activity.durationText.setText(time);

        if (StringUtils.isEmptyOrNull(coverPath)) {
            Bitmap bitmap = null;

            String album_id = resource.getAlbum_id();
            String track_id = resource.getId();
            // The lookup uses the album id as received, but an empty id is stored under "-1"
            // below, so a later lookup with an empty id never finds it.
            if (activity.extras != null && activity.extras.containsKey(album_id)) {
                bitmap = (Bitmap) activity.extras.get(album_id);
            } else {
                if (StringUtils.isEmptyOrNull(track_id)) track_id = "-1";
                if (StringUtils.isEmptyOrNull(album_id)) album_id = "-1";
                // Both ids must be numeric strings once empty ones have been replaced with -1.
                long track = Long.parseLong(track_id);
                long album = Long.parseLong(album_id);
                bitmap = AudioLoader.getAlbumArt(activity.context, track, album, true, true);
                activity.extras.put(album_id, bitmap);
            }
            activity.albumImage.setImageBitmap(bitmap);
            activity.titleText.setText(music);
            activity.singerText.setText(singer);
        } else {
            // Only what 0 posts the cover runnable; other codes with a poster path change nothing
            // beyond the duration.
            switch (msg.what) {
                case 0:
                    activity.updateRunnable = new ScreenLockCoverRunnable(activity, coverPath, music, singer);
                    activity.stopHandler.post(activity.updateRunnable);
                    break;
            }
        }
    }
}
