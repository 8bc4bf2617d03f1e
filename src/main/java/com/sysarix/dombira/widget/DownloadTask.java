/*
 * Downloads the file at a URL on a background thread and saves it under StoragePaths.imgDir with a
 * timestamp name. It then shows a toast with the outcome on the UI thread. doInBackground hands
 * its parameters to downloadFile, whose message string AsyncTask passes to onPostExecute and on to
 * showResult. Only the first parameter is read, and any further URLs are ignored.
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

class DownloadTask extends AsyncTask<String, Void, String>{
	DownloadTask(MessageActivityNoAdv activity)
	{
		this.activity = activity;
	}
	final MessageActivityNoAdv activity;
	@Override
	protected String doInBackground(String... params) 
	{
		return downloadFile(params);
	}
	@Override
	protected void onPostExecute(String result) 
	{
		showResult(result);
	}
	protected String downloadFile(String ... s)
	{
		// This default message is returned when the status is not 200 or when any step throws; it
		// is replaced only after the copy loop finishes.
		String result = "تۇسىرىلمەدى";
		try
		{
			// checking for directory
			File dir = new File(StoragePaths.imgDir);
			if (!dir.exists())
			{
				dir.mkdirs();
			}

			// getting file path info
			String fileUrl = s[0];
			// the extension of the URL's last path segment, none if it has no dot
			String name = new File(new URL(fileUrl).getPath()).getName();
			String extension = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
			Long time = new Date().getTime();
			// The name is joined to imgDir by plain concatenation. For example, the path
			// /a/song.v2.mp3 gives ".mp3" through lastIndexOf, and at 1000 ms the file becomes
			// imgDir + "1000.mp3".
			File file = new File(StoragePaths.imgDir + time + extension);		

			// connecting 
			URL url = new URL(fileUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// Only the connect phase is bounded, at 20 seconds; no read timeout is set.
			connection.setConnectTimeout(20 * 1000);
			InputStream is = null;
            // download the file
			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				is = connection.getInputStream();
			}
			else
			{
				connection.disconnect();
				return result;
			}
			byte[] buffer = new byte[1024 * 4];
			int length;  
			FileOutputStream fos = new FileOutputStream(file);		
			try
			{
				while ((length = is.read(buffer)) != -1) { 
					fos.write(buffer, 0, length);
				}
			}
			finally
			{
				// Closing in finally releases the file, stream and connection even when a read or
				// write throws; that exception then reaches the outer catch.
				fos.close();
				is.close();
				connection.disconnect();
			}
			result = "تۇسىرىلىپ بولدى:\n" + file.getAbsolutePath();
		}
		catch (Exception ex)
		{
			// on failure the default message is returned
		}
		return result;
	}
	
	protected void showResult(String result)
	{
		// The static MessageActivityNoAdv.appContext is used as the toast context, not the
		// activity field.
		ToastUtils.showMessage(MessageActivityNoAdv.appContext, result);
	}
}
