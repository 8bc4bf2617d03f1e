/*
 * Downloads one URL into the app's image folder on a background thread and shows the outcome as a
 * toast on the main thread. doInBackground returns a message string: either a fixed prefix
 * followed by the saved file's path, or a fixed default text. onPostExecute passes that string to
 * showResult.
 */
package com.sysarix.dombira.widget;

import android.os.AsyncTask;

import com.sysarix.dombira.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * {@link MessageActivity} 专属下载任务
 */
class MessageDownloadTask extends AsyncTask<String, Void, String> {
    final MessageActivity activity;

    MessageDownloadTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadFile(params);
    }

    protected String downloadFile(String... params) {
        String msg = "تۇسىرىلمەدى";

        try {
            // StoragePaths already creates this folder. Checking again keeps the download working
            // if the folder was removed since.
            File dir = new File(StoragePaths.imgDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String targetUrl = params[0];
            // Only the URL path is used, so a query string is dropped. For example,
            // .../pics/a.jpg?x=1 gives the name a.jpg.
            String name = new File(new URL(targetUrl).getPath()).getName();// 路径的最后一段
            // The extension keeps its dot. A name without a dot gives an empty type.
            String fileType = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";// 文件类型
            // The file is named by the current milliseconds. For example, a.jpg fetched at time
            // 123456 ms becomes 123456.jpg.
            File targetFile = new File(StoragePaths.imgDir + (new Date()).getTime() + fileType);// 对应时间戳

            URL url = new URL(targetUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(20000);
            InputStream inputStream = null;
            int responseCode = urlConnection.getResponseCode();
            // Any status other than 200 disconnects, returns the default message, and writes no
            // file.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = urlConnection.getInputStream();
            } else {
                urlConnection.disconnect();
                return msg;
            }
            byte[] buffer = new byte[4096];
            int len = 0;
            FileOutputStream fos = new FileOutputStream(targetFile);
            // The finally closes the file and the stream and disconnects, even when a read throws.
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                fos.close();
                inputStream.close();
                urlConnection.disconnect();
            }
            msg = "تۇسىرىلىپ بولدى:\n" + targetFile.getAbsolutePath();
            return msg;
        }
        catch (Exception e) {

        }
        // Reached when any step throws. The default message is returned.
        return msg;
    }

    @Override
    protected void onPostExecute(String msg) {
        showResult(msg);
    }

    protected void showResult(String msg) {
        // The toast uses MessageActivity's static activityContext, not the activity field.
        ToastUtils.showMessage(MessageActivity.activityContext, msg);
    }
}
