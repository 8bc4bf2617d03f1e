/*
 * Shows the track at the given position of the lock screen's musicList. For list type 0 it fills
 * in the duration, title, singer and album image itself and blurs the art into the background. For
 * type 1 it passes the resource to showResource, and other types change nothing. A null or empty
 * list returns at once.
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

/*
    锁屏显示当前曲目，专辑图按专辑缓存
*/
class ScreenLockTrackRunnable implements Runnable {
    final ScreenLockMusicActivity activity;
    private int position;

    ScreenLockTrackRunnable(ScreenLockMusicActivity a, int position) {
        activity = a;
        this.position = position;
    }

    @Override
    public void run() {
        Log.i("---ScreenLockMusicActivity" , "" + position);
        if(activity.musicList == null || activity.musicList.size() < 1)
            return;
        Resource resource = (Resource)activity.musicList.get(position);
        if(CurrentResource.LISTTYPE == 0) {
            String albumId=resource.getAlbum_id();
            String trackId = resource.getId();
            String duration = resource.getDuration();
            // A missing duration is read as "0", so lastTime becomes 0 and a zero duration is
            // shown.
            String durationOrZero = StringUtils.isEmptyOrNull(duration) ? "0" : duration;

            Bitmap bitmap;
            // Album art is cached in extras by album id, so the tracks of one album load their art
            // once; a cached null is reused as well.
            if(activity.extras != null && activity.extras.containsKey(albumId)){
                bitmap = (Bitmap)activity.extras.get(albumId);
            } else {
                // Empty ids become -1 before parsing, so Long.parseLong never gets an empty
                // string. Because albumId itself is rewritten, every track without an album shares
                // the "-1" cache entry.
                String trackIdOrNone = StringUtils.isEmptyOrNull(trackId) ? "-1" : trackId;
                if(StringUtils.isEmptyOrNull(albumId))
                    albumId = "-1";
                long track = Long.parseLong(trackIdOrNone);
                long album = Long.parseLong(albumId);
                bitmap = AudioLoader.getAlbumArt(activity.getApplicationContext(), track, album, true, true);
                activity.extras.put(albumId, bitmap);
            }
            // Without art the background stays; the duration, title and singer are still updated
            // and the cover is cleared.
            if(bitmap != null){
                Bitmap blurred = ImageUtil.blurBitmap(bitmap, 40);

                BitmapDrawable background = new BitmapDrawable(blurred);

                activity.slidingLayout.setBackgroundDrawable(background);
            }
            activity.lastTime = Long.parseLong(durationOrZero);
            activity.durationText.setText(AudioLoader.formatDuration(activity.lastTime));
            activity.titleText.setText(resource.getTitle());
            activity.singerText.setText(resource.getArtist());
            activity.albumImage.setImageBitmap(bitmap);
        } else {
            if (CurrentResource.LISTTYPE == 1)
                activity.showResource(resource);

        }
    }
}
