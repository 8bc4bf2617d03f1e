/*
 * Scans the fixed relative directory in musicDir for tracks on a background thread, then
 * broadcasts how many were found to the home receiver in MainActivity. It uses control code 4,
 * which keeps it apart from the full-library count that HomeListLoadTask sends as 3.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.util.AudioLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载本地音乐目录的异步任务，完成后广播歌曲数量
 */
public class LocalMusicLoadTask extends AsyncTask<Void,Void,List>
{
	private Context context;
	//本地音乐目录
	private String musicDir = "/dombira/music/";
	
	public LocalMusicLoadTask(Context context){
		this.context = context;
	}
	@Override
	protected List doInBackground(Void... params)
	{
		return loadLocalMusic(params);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(List result)
	{
		onMusicLoaded(result);
	}

	protected List loadLocalMusic(Void... params){
		List tracks = new ArrayList();
		
		tracks = AudioLoader.searchTracksByPath(context, musicDir);
		
		return tracks;
	}
	
	protected void onMusicLoaded(List tracks){
		super.onPostExecute(tracks);
		
		sendHomeBroadcast(4,tracks.size());
		
	}
	
	/**
	 * Sends a broadcast whose action names the receiver class, with the code in the extra control
	 * and the count in the extra sum.
	 */
	protected void sendHomeBroadcast(int control,int sum){
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		intent.putExtra("control", control);
		intent.putExtra("sum", sum);
		context.sendBroadcast(intent);
	}
}
