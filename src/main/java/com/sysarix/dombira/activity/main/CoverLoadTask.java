/*
 * Shows the cover for one Resource in the activity's ongoing notification, loading the bitmap off
 * the UI thread. onPreExecute first reposts notification 314 with the default cover.
 * doInBackground passes the first parameter to loadCover. onPostExecute hands the result to
 * showCover, which reposts the same id with the loaded bitmap. Both posts rebuild from
 * activity.notificationBuilder and reuse activity.notificationViews, so those RemoteViews are
 * shared state that is changed in place.
 */
package com.sysarix.dombira.activity.main;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.CoverLoader;

//   获取歌曲封面并显示在通知栏
class CoverLoadTask extends AsyncTask {
    final MainActivity activity;

    protected void onPostExecute(Object obj) {
        showCover((Bitmap) obj);
    }

    CoverLoadTask(MainActivity a) {
        super();
        activity = a;
    }

    /**
     * Takes varargs but only ever reads the first element; doInBackground calls it with a single
     * Resource.
     */
    protected Bitmap loadCover(Resource... resources) {
        Resource resource = resources[0];
        return CoverLoader.loadCover(activity.appContext, resource);
    }

    protected void onPreExecute() {
        activity.notificationViews.setImageViewResource(R.id.artist_cover, R.drawable.cover_default);
        Notification notification = activity.notificationBuilder.build();
        notification.contentView = activity.notificationViews;
        // bigContentView is only assigned from API 19 up; older devices get just the normal
        // content view.
        if (Build.VERSION.SDK_INT >= 19) {
            notification.bigContentView = activity.notificationViews;
        }
        // Plain assignment replaces any flags the builder set, leaving FLAG_ONGOING_EVENT as the
        // only flag.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.cover_default;
        // The id 314 matches the one in showCover, so the second notify replaces this placeholder
        // instead of adding a second notification.
        activity.notificationManager.notify(314, notification);
        super.onPreExecute();
    }

    protected Object doInBackground(Object params[]) {
        return loadCover((Resource) params[0]);
    }

    protected void showCover(Bitmap cover) {
        super.onPostExecute(cover);
        // A null cover leaves the default cover from onPreExecute in place, and no second notify
        // is sent.
        if (cover != null) {
            activity.notificationViews.setImageViewBitmap(R.id.artist_cover, cover);
            Notification notification = activity.notificationBuilder
                    .build();
            notification.contentView = activity.notificationViews;
            if (Build.VERSION.SDK_INT >= 19) {
                notification.bigContentView = activity.notificationViews;
            }
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.cover_default;
            activity.notificationManager.notify(314, notification);
        }
    }
}
