/*
 * Fills the search screen's music page from a broadcast. On control 0 it appends the serialized
 * result list to the music adapter and shows the no-result text if the list is empty; either way
 * it hides the music loading indicator. Other control values are ignored.
 */
package com.sysarix.dombira.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class MusicResultReceiver extends BroadcastReceiver {
	//Search activity
	final SearchActivity activity;

	// Construc
	public MusicResultReceiver(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("control", -1)) {
		case 0:
			ArrayList list = (ArrayList)intent.getSerializableExtra("result");
			activity.musicAdapter.addResources(list); activity.musicAdapter.notifyDataSetChanged();
			if(list.size() < 1){
				activity.musicNoResultText.setVisibility(View.VISIBLE);
			}else{
				// The listener keeps this same list, so a tapped row's position indexes into the
				// batch that arrived here.
				activity.resultClickListener = new SearchResultClickListener(activity, list);
				activity.musicList.setOnItemClickListener(activity.resultClickListener);
				activity.musicNoResultText.setVisibility(View.GONE);
			}
			activity.hideLoading(activity.musicLoading);
			break;
		}
	}
}
