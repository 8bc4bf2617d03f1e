/*
 * Shows the track at a fixed index of the activity's music list and starts loading its lyrics. For
 * list type 0 it reads local album art, cached by album id in the history map, blurs it into the
 * top background, and fills in the duration, title, artist and cover. For list type 1 it hands the
 * resource to notifyMusicChanged. An empty or null list returns before anything changes, lyrics
 * included.
 */
package com.sysarix.dombira.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.ImageUtil;
import com.sysarix.dombira.util.StringUtils;

class TrackLoadRunnable implements Runnable {

    private final MusicActivity activity;
    private int index;

    TrackLoadRunnable(MusicActivity a, int index) {
        activity = a;
        this.index = index;
    }

    @Override
    public void run() {
        Log.i("---MusicActivity", index + "");
        // The index must lie within the list; only emptiness is checked.
        if (activity.musicList == null || activity.musicList.size() < 1) return;

        Resource resource = (Resource) activity.musicList.get(index);
        String lyricPath = resource.getLyric_url();

        if (CurrentResource.LISTTYPE == 0) {
            String album_id = resource.getAlbum_id();
            String track_id = resource.getId();
            String duration = resource.getDuration();
            if (StringUtils.isEmptyOrNull(duration)) {
                duration = "0";
            }
            Bitmap bitmap;
            // The lookup uses the raw album id, but a miss with an empty id is stored under "-1",
            // so empty ids fetch the art again each time.
            if (activity.historyMap != null && activity.historyMap.containsKey(album_id)) {
                bitmap = (Bitmap) activity.historyMap.get(album_id);
            } else {
                if (StringUtils.isEmptyOrNull(track_id)) track_id = "-1";
                if (StringUtils.isEmptyOrNull(album_id)) album_id = "-1";
                // Ids must parse as longs once empty ones have been replaced with -1.
                long track = Long.parseLong(track_id);
                long album = Long.parseLong(album_id);
                bitmap = AudioLoader.getAlbumArt(activity.getApplicationContext(), track, album, true, true);
                activity.historyMap.put(album_id, bitmap);
            }
            // Without album art the background stays; the duration, title and artist are still
            // updated and the cover is cleared.
            if (bitmap != null) {
                // Radius 40 matches CoverBackgroundTarget, so local and network covers produce
                // matching backdrops.
                Bitmap blurred = ImageUtil.blurBitmap(bitmap, 40);
                BitmapDrawable d = new BitmapDrawable(blurred);
                activity.topLayout.setBackgroundDrawable(d);
            }
            // The duration must be numeric; an empty one has already been replaced with "0".
            activity.lastTime = Long.parseLong(duration);
            String time = AudioLoader.formatDuration(activity.lastTime);
            activity.durationText.setText(time);
            activity.titleText.setText(resource.getTitle());
            activity.singerText.setText(resource.getArtist());
            activity.albumImage.setImageBitmap(bitmap);
        } else if (CurrentResource.LISTTYPE == 1) {
            activity.notifyMusicChanged(resource);
        }

        // Lyrics are loaded for every list type once the list is non-empty.
        activity.loadLyric(lyricPath);
    }
}
