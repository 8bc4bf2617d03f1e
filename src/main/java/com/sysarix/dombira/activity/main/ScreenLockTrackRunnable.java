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
    /**
     * Shows the track at the given position. Album art is cached in activity.extras by album id.
     */
    final ScreenLockMusicActivity activity;
    private int position;

    ScreenLockTrackRunnable(ScreenLockMusicActivity screenlockmusicactivity, int i) {
        activity = screenlockmusicactivity;
        position = i;
    }

    @Override
    public void run() {
        Log.i("---ScreenLockMusicActivity" , "" + position);
        // An empty or null list is ignored. Otherwise position must be a valid index.
        if(activity.musicList == null || activity.musicList.size() < 1)
            return;
        Resource resource = (Resource)activity.musicList.get(position);
        // List type 0 is drawn here, type 1 goes to showResource, and any other type does nothing.
        if(CurrentResource.LISTTYPE == 0) {
            String s=resource.getAlbum_id();
            String s1 = resource.getId();
            String s2 = resource.getDuration();
            String s7 = StringUtils.isEmptyOrNull(s2) ? "0" : s2;

            Bitmap bitmap;
            if(activity.extras != null && activity.extras.containsKey(s)){
                bitmap = (Bitmap)activity.extras.get(s);
            } else {
                // A missing song or album id becomes "-1" so parseLong does not fail.
                String s4 = StringUtils.isEmptyOrNull(s1) ? "-1" : s1;
                if(StringUtils.isEmptyOrNull(s))
                    s = "-1";
                long long1 = Long.parseLong(s4);
                long long2 = Long.parseLong(s);
                bitmap = AudioLoader.getAlbumArt(activity.getApplicationContext(), long1, long2, true, true);
                // A null result is cached too, so an album without art is not looked up again.
                activity.extras.put(s, bitmap);
            }
            // Without art the background stays; the duration, title and singer are still updated
            // and the cover is cleared.
            if(bitmap != null){
                Bitmap bitmap3 = ImageUtil.blurBitmap(bitmap, 40);

                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap3);

                activity.slidingLayout.setBackgroundDrawable(bitmapdrawable);
            }
            // Remembers the track length in lastTime, which is then formatted for display.
            activity.lastTime = Long.parseLong(s7);
            String s6 = AudioLoader.formatDuration(activity.lastTime);
            activity.durationText.setText(s6);
            activity.titleText.setText(resource.getTitle());
            activity.singerText.setText(resource.getArtist());
            activity.albumImage.setImageBitmap(bitmap);
        } else {
            if (CurrentResource.LISTTYPE == 1)
                activity.showResource(resource);

        }
    }
}
