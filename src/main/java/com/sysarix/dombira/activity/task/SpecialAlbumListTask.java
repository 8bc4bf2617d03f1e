/*
 * Loads pages of special albums, each with its sub-list entries, and broadcasts them to
 * MainActivity's album-list receiver. The first execute argument picks the mode. True reloads the
 * first page through loadDefaultAlbums; false appends the next page through loadMoreAlbums, using
 * the grid's current item count as the start offset. parseAlbum turns each JSON album into a
 * SpecialAlbumBase, and handleResult sends the list with a control code chosen from refreshing.
 * The response is parsed as plain JSON without decryption.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.data.SpecialAlbum;
import com.sysarix.dombira.data.SpecialAlbumBase;
import com.sysarix.dombira.data.SpecialAlbumList;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.net.UrlFetchCallable;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialAlbumListTask extends AsyncTask{
	private Context                      context;
	/**
	 * Only the two-argument constructor sets this field. loadMoreAlbums and the load-more branch
	 * of handleResult dereference it, so the one-argument constructor fits the refresh mode only.
	 */
	private PullToRefreshGridView          gridView;
	/**
	 * Written by loadAlbums on the worker thread, then read by handleResult to choose the control
	 * code.
	 */
	private boolean                       refreshing = false;
	
	public SpecialAlbumListTask(Context context) {
		this.context = context;
	}
	
	public SpecialAlbumListTask(PullToRefreshGridView gridView, Context context) {
		this.gridView = gridView;
		this.context  = context;
	}
	
	@Override
	protected ArrayList doInBackground(Object... params) {
		return loadAlbums((Boolean[])params);
	}
	
	@Override
	protected  void onPostExecute(Object result) {
		handleResult((ArrayList)result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public ArrayList loadDefaultAlbums(Context context) {
		ArrayList list = new ArrayList();
		try {
			String url = "http://music.example/index.php?c=appgedan&a=sysadlist&startnum=0&endnum=10";
			UrlFetchCallable fetchCallable = new UrlFetchCallable(url);
			FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.submit(futureTask, "");
			executorService.shutdown();
			String decodestr = futureTask.get();
			if (StringUtils.isEmptyOrNull(decodestr)) {
				return list;
			}
			
			// Rewrites every "lis1" and "lis2" in the raw text to "lis", so parseAlbum finds every
			// album's entries under one key. The replace acts on the whole text, values included.
			JSONArray jsonArr = new JSONArray(decodestr.replace("lis1", "lis").replace("lis2", "lis"));
			
			int len = jsonArr.length();
			JSONObject albumJson;
			for (int i = 0; i < len; i++) {
				albumJson = jsonArr.getJSONObject(i);
				list  = parseAlbum(list, albumJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public ArrayList loadMoreAlbums() {
		ArrayList list = new ArrayList();
		// The visible item count becomes startnum. For example, with 10 albums shown the request
		// uses startnum=10 and endnum=10.
		int cnt = gridView.getRefreshableView().getCount();
		if(cnt < 0) {
			list = loadDefaultAlbums(context);
		}else if(cnt != 0) {
			try {
				String url = "http://music.example/index.php?c=appgedan&a=sysadlist&startnum="+cnt+"&endnum=10";
				UrlFetchCallable fetchCallable = new UrlFetchCallable(url);
				FutureTask<String> futureTask = new FutureTask<String>(fetchCallable);
				ExecutorService executorService = Executors.newFixedThreadPool(1);
				executorService.submit(futureTask, "");
				executorService.shutdown();
				String decodestr = futureTask.get();
				if (StringUtils.isEmptyOrNull(decodestr)) {
					return list;
				}
				
				JSONArray jsonArr = new JSONArray(decodestr.replace("lis1", "lis").replace("lis2", "lis"));
				int len = jsonArr.length();
				JSONObject albumJson;
				for (int i = 0; i < len; i++) {
					albumJson = jsonArr.getJSONObject(i);
					list = parseAlbum(list, albumJson);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	protected ArrayList loadAlbums(Boolean... params){
		// params[0] is the mode flag: true means refresh, false means append.
		refreshing = params[0];
		ArrayList list = new ArrayList();
		if(refreshing){
			list = loadDefaultAlbums(context);
		}else{
			list = loadMoreAlbums();
		}
		return list;
	}
	
	/**
	 * Appends at most one SpecialAlbumBase to list and returns that same list. Each entry under
	 * "lis" becomes a SpecialAlbumList whose his_id is the album's id. Any exception, such as a
	 * missing key, silently drops this album only, and the caller's loop goes on to the next one.
	 */
	private ArrayList parseAlbum(ArrayList list, JSONObject albumJson) {
		ArrayList listObj = new ArrayList();
		try {
            String _id = ""+albumJson.get("id");
            String _listTitle = ""+albumJson.get("listtitle");
            String _listPic   = ""+albumJson.get("listpic");
            String _lisId     = "";
            String _lisTitle  = "";
            JSONArray tempConArr = albumJson.getJSONArray("lis");
            int lensub = tempConArr.length();
            JSONObject tempCon;
            for (int j = 0; j < lensub; j++) {
                tempCon     = tempConArr.getJSONObject(j);
                _lisId      = ""+tempCon.get("id");
                _lisTitle   = ""+tempCon.get("title");
                SpecialAlbumList lisobj = new SpecialAlbumList();
                lisobj.setId(_lisId);
                lisobj.setTitle(_lisTitle);
                lisobj.setHis_id(_id);
                listObj.add(lisobj);
            }
            SpecialAlbum   albobj  = new SpecialAlbum();
            albobj.setId(_id);
            albobj.setListtitle(_listTitle);
            albobj.setListpic(_listPic);
              
            SpecialAlbumBase   tempobj = new SpecialAlbumBase();
            tempobj.setLises(listObj);
            tempobj.setSpecialAlbum(albobj);
            list.add(tempobj);
		} catch (Exception e) {
		}
		return list;
	}
	
	protected void handleResult(ArrayList result) {
		super.onPostExecute(result);
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.main.MainActivity$SpecialAlbumListRefreshReceiver");
		// Refresh sends control 1. Load-more sends control 0 and then ends the grid's
		// pull-to-refresh indicator. Both modes put the list in the "result" extra.
		if(refreshing){
			intent.putExtra("control", 1);
			intent.putExtra("result", result); 
			context.sendBroadcast(intent);
		}else{
			intent.putExtra("control", 0);
			intent.putExtra("result", result); 
			context.sendBroadcast(intent);
			gridView.onRefreshComplete();
		}
	}
	
}
