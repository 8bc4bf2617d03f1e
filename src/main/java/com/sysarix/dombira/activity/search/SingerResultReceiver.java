/*
 * Fills the singer grid from a broadcast. On control 0 it appends the serialized list to the
 * singer adapter, shows or hides the no-result text depending on whether the list is empty, and
 * hides the singer loading indicator. Other control values do nothing. Singer cells get no click
 * listener here.
 */
package com.sysarix.dombira.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class SingerResultReceiver extends BroadcastReceiver {
	//Search activity
	final SearchActivity activity;

	// Construc
	public SingerResultReceiver(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("control", -1)) {
		case 0:
			ArrayList list = (ArrayList)intent.getSerializableExtra("result");
			activity.singerAdapter.addSingers(list); activity.singerAdapter.notifyDataSetChanged();
			if(list.size() < 1){
				activity.singerNoResultText.setVisibility(View.VISIBLE);
			}else{
				activity.singerNoResultText.setVisibility(View.GONE);
			}
			activity.hideLoading(activity.singerLoading);
			break;
		}
	}
}
