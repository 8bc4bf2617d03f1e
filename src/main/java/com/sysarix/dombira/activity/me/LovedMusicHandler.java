/*
 * Updates the loved-music screen's header from messages on the handler's thread. Every message
 * first clears the header image. What 0 looks up a resource by index in the activity's lovedMusics
 * list and shows its title and poster. What 1 loads a cover from a given image URL.
 */
package com.sysarix.dombira.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.data.Resource;

class LovedMusicHandler extends Handler {
	final LovedMusicActivity activity;

	LovedMusicHandler(LovedMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		activity.headerImage.setImageBitmap(null);
		switch (msg.what) {
		case 0:
			// The index must be inside lovedMusics, or get throws.
			int index = bundle.getInt("index");
			//获取资源
			Resource resource = (Resource) activity.lovedMusics.get(index);
			String imgUrl = resource.getPoster();
			String title = resource.getTitle();
			
			//显示歌名
			activity.titleView.setText(title);
			
			//显示图片
			activity.loadCoverAsync(imgUrl);
			break;
		case 1:
			//显示图片
			activity.loadCoverAsync(bundle.getString("img"));
			break;
		}
	}

}
