/*
 * Updates the player screen from a Resource stored under the "resource" bundle key. It always
 * shows the formatted duration. Without a poster path it shows local album art with the title and
 * artist; with one, a what-0 message posts a CoverLoadRunnable that sets them instead. Local art
 * is looked up by album id in the activity's history map and fetched through AudioLoader only on a
 * miss, after which it is stored there.
 */
package com.sysarix.dombira.activity.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;

class MusicInfoHandler extends Handler {

    private final MusicActivity activity;

    MusicInfoHandler(MusicActivity a) {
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
        // An empty or null duration counts as 0, so the time shown is formatted from zero.
        if (StringUtils.isEmptyOrNull(duration)) {
            duration = "0";
        }
        try {
            activity.lastTime = Long.parseLong(duration);
        } catch (Exception e) {
            // keep the previous duration if this one cannot be parsed
        }
        String time = AudioLoader.formatDuration(activity.lastTime);
        activity.durationText.setText(time);

        if (StringUtils.isEmptyOrNull(coverPath)) {
            Bitmap bitmap = null;

            String album_id = resource.getAlbum_id();
            String track_id = resource.getId();
            // The lookup uses the album id as received, but a miss with an empty id is stored
            // under "-1" below, so an empty id is never found and its art is fetched again each
            // time.
            if (activity.historyMap != null && activity.historyMap.containsKey(album_id)) {
                bitmap = (Bitmap) activity.historyMap.get(album_id);
            } else {
                if (StringUtils.isEmptyOrNull(track_id)) track_id = "-1";
                if (StringUtils.isEmptyOrNull(album_id)) album_id = "-1";
                // Both ids must be numeric strings once empty ones have been replaced with -1.
                long track = Long.parseLong(track_id);
                long album = Long.parseLong(album_id);
                bitmap = AudioLoader.getAlbumArt(activity.context, track, album, true, true);
                activity.historyMap.put(album_id, bitmap);
            }
            activity.albumImage.setImageBitmap(bitmap);
            activity.titleText.setText(music);
            activity.singerText.setText(singer);
        } else {
            // With a poster path, any what other than 0 leaves the cover, title and artist
            // unchanged.
            switch (msg.what) {
                case 0:
                    activity.lrcRunnable = new CoverLoadRunnable(activity, coverPath, music, singer);
                    activity.lrcHandler.post(activity.lrcRunnable);
                    break;
            }
        }
    }
}
