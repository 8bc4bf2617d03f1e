/*
 * Loads every track through AudioLoader on a background thread and, when done, broadcasts the
 * track count to the home receiver in MainActivity with control code 3. doInBackground calls
 * loadList, and onPostExecute passes the list to onListLoaded, which calls sendHomeBroadcast; all
 * of them use the Context given to the constructor.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.util.AudioLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化歌曲列表异步任务
 */
public class HomeListLoadTask extends AsyncTask<Void, Void, List>
{
	private Context context;

	public HomeListLoadTask(Context context)
	{
		this.context = context;
	}
	@Override
	protected List doInBackground(Void... params)
	{
		return loadList(params);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(List result)
	{
		onListLoaded(result);
	}
	
	protected List loadList(Void... params){
		List tracks = new ArrayList();
		
		// The empty ArrayList made above is replaced by this result, so the count sent later is
		// the size of what AudioLoader returns.
		tracks = AudioLoader.loadAllTracks(context);
		
		return tracks;
	}
	
	protected void onListLoaded(List tracks){
		super.onPostExecute(tracks);
		
		sendHomeBroadcast(3,tracks.size());
		
	}
	
	protected void sendHomeBroadcast(int control,int sum){
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		intent.putExtra("control", control);
		intent.putExtra("sum", sum);
		context.sendBroadcast(intent);
	}
}
