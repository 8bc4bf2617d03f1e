/*
 * Receives home-data broadcasts on the action that MainActivity.initReceivers registers for it,
 * and routes each one by its int "control" extra to the activity's fields and handler methods. It
 * reads and writes the activity's package-private views directly, so it relies on
 * MainActivity.initTabs having bound them; the two layout lookups at the top are a fallback for
 * when a field is still null. Lists arrive as serializable "result" extras and counts as int "sum"
 * extras.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.banner.loader.BannerImageLoader;
import com.sysarix.dombira.banner.widget.banner.SimpleImageBanner;
import com.sysarix.dombira.util.AppConstants;

import java.util.ArrayList;

public class MainActivity$HomeInfoReceiver extends BroadcastReceiver {
	/**
	 * Owning activity. Every branch calls into its views and methods.
	 */
	final MainActivity activity;
	
	public MainActivity$HomeInfoReceiver(MainActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Example: an intent with no "control" extra yields -1, which reaches the default case and
		// only hides the no-internet panels.
		int control = intent.getIntExtra("control", -1);
		//获取主界面
		if(activity.mainLayout==null) activity.mainLayout=(LinearLayout) activity.findViewById(R.id.main_layout);
		//获取排行榜主界面
		if(activity.toptenMainLayout==null) activity.toptenMainLayout=(LinearLayout) activity.findViewById(R.id.topten_main_layout);
		
		
		// Cases 0, 1, 2, 5, 6 and 7 carry home-page data, 8 and 9 the ranking page, 11 is the
		// offline signal, and 12 comes from the notification close button built in
		// MainActivity.showNotification.
		switch (control) {
		//主界面推荐音乐
		case 0:
			// Each data branch forces its content layout visible and hides the offline panels, so
			// a successful load after an offline broadcast brings the normal screen back.
			if(activity.mainLayout.getVisibility()!=View.VISIBLE){
				activity.mainLayout.setVisibility(View.VISIBLE);
			}
			activity.hideNoInternet();
			ArrayList recommendList=(ArrayList) intent.getSerializableExtra("result");
			activity.handleRecommand(recommendList);
			// A recommendation result clears both the overall home spinner and the new-music
			// spinner, while case 1 clears the recommendation spinner.
			activity.hideLoading(activity.homeLoading);
			activity.hideLoading(activity.newMusicLoading);
			break;
		//主界面新歌
		case 1:
			if(activity.mainLayout.getVisibility()!=View.VISIBLE){
				activity.mainLayout.setVisibility(View.VISIBLE);
			}
			activity.hideNoInternet();
			ArrayList newMusicList= (ArrayList) intent.getSerializableExtra("result");
			activity.handleNewMusic(newMusicList);
			activity.hideLoading(activity.recommandLoading);
			
			break;
		//首页Banner	
		case 2:
			if(activity.mainLayout.getVisibility()!=View.VISIBLE){
				activity.mainLayout.setVisibility(View.VISIBLE);
			}
			// The banner is looked up again by id when the field is null. Either way a fresh
			// BannerImageLoader supplies the items, and scrolling restarts on every banner
			// broadcast.
			if(activity.banner!=null){
				activity.banner.setVisibility(View.VISIBLE);
				BannerImageLoader bannerImageLoader = new BannerImageLoader(context);
				activity.banner.setData(bannerImageLoader.getItems()).startScroll();
			}else{
				
				activity.banner = (SimpleImageBanner) activity.findViewById(R.id.sib_id);
				activity.banner.setVisibility(View.VISIBLE);
				BannerImageLoader bannerImageLoader = new BannerImageLoader(context);
				activity.banner.setData(bannerImageLoader.getItems()).startScroll();
			}
			activity.hideNoInternet();
			activity.hideLoading(activity.homeLoading);
			break;
			//主界面本地音乐数目
		case 3:
			activity.hideNoInternet();
			int localMusicSum = intent.getIntExtra("sum", 0);
		
			activity.localMusicSumText.setText(String.valueOf(localMusicSum));
			break;
			//主界面本地已下载音乐
		case 4:
			// Unlike case 3, this count update leaves the offline panels alone. A missing "sum" is
			// shown as 0.
			int downludedMusicSum = intent.getIntExtra("sum", 0);
			activity.downloadedSumText.setText(String.valueOf(downludedMusicSum));
			break;
			//主界面歌手数据
		case 5:
			activity.hideNoInternet();
			ArrayList singerList=(ArrayList) intent.getSerializableExtra("result");
			
			activity.handleSingers(singerList);
			activity.hideLoading(activity.singerLoading);
			break;
			//电台信息	
		case 6:
			activity.hideNoInternet();
			ArrayList radioList=(ArrayList) intent.getSerializableExtra("result");
			
			activity.handleRadios(radioList);
			//结束加载动画
			activity.hideLoading(activity.radioLoading);
			break;
			//播放收到的歌曲列表
		case 7:
			activity.hideNoInternet();
			ArrayList playList=(ArrayList) intent.getSerializableExtra("result");
			// Replaces the play list with the received songs and starts playback from its first
			// entry.
			activity.playListAndGo(playList);
			break;
			//获取本期排行榜数据
		case 8:
			// Looks up the ranking layout again only if it is still null after the lookup at the
			// top of onReceive.
			if(activity.toptenMainLayout==null){
				activity.toptenMainLayout=(LinearLayout) activity.findViewById(R.id.topten_main_layout);
				if(activity.toptenMainLayout!=null && activity.toptenMainLayout.getVisibility()!=View.VISIBLE){
					activity.toptenMainLayout.setVisibility(View.VISIBLE);
					
				}
			}else{
				if(activity.toptenMainLayout.getVisibility()!=View.VISIBLE){
					activity.toptenMainLayout.setVisibility(View.VISIBLE);
				}
			}
			
			activity.hideNoInternet();
			ArrayList currentList=(ArrayList) intent.getSerializableExtra("result");
			activity.handleToptenList(currentList);
			activity.hideLoading(activity.toptenLoading);
			activity.hideLoading(activity.currentToptenLoading);
			break;
			//获取排行榜往期投票
		case 9:
			if(activity.toptenMainLayout==null){
				activity.toptenMainLayout=(LinearLayout) activity.findViewById(R.id.topten_main_layout);
				if(activity.toptenMainLayout.getVisibility()!=View.VISIBLE){
					activity.toptenMainLayout.setVisibility(View.VISIBLE);
					
				}
			}else{
				if(activity.toptenMainLayout.getVisibility()!=View.VISIBLE){
					activity.toptenMainLayout.setVisibility(View.VISIBLE);
				}
			}
			
			activity.hideNoInternet();
			
			// This branch carries no list. loadHistoryTopten builds the history view itself.
			activity.loadHistoryTopten();
			activity.hideLoading(activity.toptenLoading);
			activity.hideLoading(activity.historyToptenLoading);
			break;
		case 10:
			//显示登录信息
			activity.loadUserInfo();
			break;
		case 11:
			activity.showNoInternet();
			break;
		case 12:
			// Sent by the notification close button. closeActivity calls MainActivity.finish,
			// which unregisters this receiver and ends the process.
			activity.closeActivity();
			break;
		case 13:
			// Stores the "COVER" string extra in a shared static field.
			AppConstants.noAction = intent.getStringExtra("COVER");
			break;	
		
		default:
			activity.hideNoInternet();
			break;
		}
		
	}

}
