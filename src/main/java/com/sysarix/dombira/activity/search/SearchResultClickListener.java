/*
 * Handles a tap on a music result. It installs the captured result list as the current music list
 * with type 1, then broadcasts player command 6 for the tapped row, and finally shows a "play
 * soon" toast.
 */
package com.sysarix.dombira.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.widget.ToastUtils;

import java.util.List;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	//Search activity
	final SearchActivity activity;
	// Current list
	List resultList;

	// Construc
	public SearchResultClickListener(SearchActivity activity, List resultList){
		this.activity = activity;
		this.resultList = resultList;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		//Set list
		ResourceList.setMusicList(this.resultList, 1, true);
		//To player
		activity.sendPlayerCommand(6, position, 1);
		//Toast
		ToastUtils.showMessageRes(activity.activityContext, R.string.play_soon);
	}
}
