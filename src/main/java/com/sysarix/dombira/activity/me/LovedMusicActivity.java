/*
 * Shows the user's loved songs under a collapsing header and lets the user share the list.
 * loadLovedMusic reads the local loved-music table first and starts LovedMusicSyncTask with the
 * intent's "userid" only when that table is empty. MusicLovedReceiver rebuilds the adapter and
 * item listener when a control-0 broadcast arrives. Two handlers on the creating thread take work
 * back from helpers: messageHandler gets index messages from sendIndexMessage and handler runs
 * cover-loading runnables, and onDestroy clears both so nothing runs after the screen is gone.
 */
package com.sysarix.dombira.activity.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.main.TitleCollapseBehavior;
import com.sysarix.dombira.activity.task.LovedMusicSyncTask;
import com.sysarix.dombira.adapter.LovedMusicAdapter;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.SharePopupWindow;
import com.sysarix.dombira.widget.header.HeaderBuilder;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.Executors;

public class LovedMusicActivity extends CommonActivity implements
		View.OnClickListener {

	MusicLovedReceiver musicReceiver;
	ListView musicListView;
	List lovedMusics;
	ImageView headerImage;
	DombiraTextView titleView;
	String userId , userName;
	Context context;
	private ImageView shareButton;
	SharePopupWindow sharePopup;
	
	ShareManager shareHelper;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * its runnables run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Receives the what-0 messages built by sendIndexMessage.
	 */
	Handler messageHandler = new LovedMusicHandler(LovedMusicActivity.this);
	private CoverLoadRunnable coverLoadRunnable;
	FrameLayout containerLayout;
	SongClickListener itemClickListener;
	Picasso picasso;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lovedmusic);
		context = this;
		picasso=Picasso.with(context);
		// Registered before loadLovedMusic, so a refresh broadcast that follows the sync task is
		// not missed.
		registerMusicReceiver();
		initViews();
		loadLovedMusic();

	}

	private void initViews() {

		musicListView = (ListView) findViewById(R.id.lovedMusicListView);
		headerImage = (ImageView) findViewById(R.id.header_image);
		containerLayout = (FrameLayout) findViewById(R.id.layout_container);
		titleView = (DombiraTextView) findViewById(R.id.title);
		titleView.setText(R.string.my_music_from_collect);
		titleView.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.share_loved);
		shareButton.setOnClickListener(this);

	}

	private void loadLovedMusic() {

		Intent intent=getIntent();
		userId = intent.getStringExtra("userid");
		// userName is only kept in a field here; userId goes to the sync task and is null when the
		// extra is missing.
		userName = intent.getStringExtra("username");
		TitleCollapseBehavior behavior = new TitleCollapseBehavior(this);

		FrameLayout header = (FrameLayout) findViewById(R.id.header);
		String url = AppConstants.noAction;

		Glide.with(this).load(url).placeholder(R.drawable.image1).into(headerImage);
		HeaderBuilder.create(musicListView)
				.setHeader(R.id.header, header)
				.setMinHeight(R.dimen.min_height_header_materiallike)
				.setBehavior(behavior)
				.build();
		ResourceLovedDaoImpl impl = new ResourceLovedDaoImpl(this);
		lovedMusics = impl.getAll();
		// Item clicks are wired only when local rows exist; an empty table leaves the list without
		// a listener until the receiver rebuilds it.
		if (null != lovedMusics && lovedMusics.size() > 0) {
			LovedMusicAdapter adapter = new LovedMusicAdapter(context,
					lovedMusics);
			itemClickListener=new SongClickListener(LovedMusicActivity.this);
			musicListView.setOnItemClickListener(itemClickListener);
			musicListView.setAdapter(adapter);
		} else {
			// Each call creates a new ten-thread pool and hands it to executeOnExecutor.
			new LovedMusicSyncTask(context)
					.executeOnExecutor(
							Executors
									.newFixedThreadPool(10),
							userId);
		}
	}

	private void registerMusicReceiver() {
		musicReceiver = new MusicLovedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysarix.dombira.activity.me.LovedMusicActivity$MusicLovedReceiver");
		try {
			registerReceiver(musicReceiver, filter);
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title:
			finish();
			break;
		case R.id.share_loved:
			showSharePopup();
			break;
		}
	}
	
	void sendIndexMessage(int index) {
		// The message carries what 0, with the position under "index" in its Bundle.
		Message message = new Message();
		message.what = 0;
		Bundle data = new Bundle();
		data.putInt("index", index);
		message.setData(data);
		messageHandler.sendMessage(message);
	}
	
	void loadCoverAsync(String imageUrl) {
		// Only the latest runnable is kept in this field, and that is the one onDestroy removes.
		coverLoadRunnable = new CoverLoadRunnable(
				LovedMusicActivity.this, imageUrl);
		handler.post(coverLoadRunnable);
	}

	private void showSharePopup() {
		ShareClickListener shareListener=new ShareClickListener(LovedMusicActivity.this);
		// The popup is anchored to the share button's window and shown at bottom centre with no
		// offset.
		sharePopup = new SharePopupWindow((Activity) context,
				shareListener);
		sharePopup
				.showAtLocation(
						(View) ((Activity) context).findViewById(R.id.share_loved),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * The index is sent as given, with no one-based shift, and the caller picks listType.
	 */
	protected void sendPlayerControl(int controlId, int index,int type) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", controlId);
		intent.putExtra("index", index);
		intent.putExtra("listType", type);
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(musicReceiver);
		 // Passing null removes every pending message and callback on messageHandler.
		 messageHandler.removeCallbacksAndMessages(null);
		 handler.removeCallbacks(coverLoadRunnable);
		super.onDestroy();
	}

	public static class MusicLovedReceiver extends BroadcastReceiver {
		final LovedMusicActivity activity;

		public MusicLovedReceiver(LovedMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only control 0 acts; a missing extra gives -1 and is ignored.
			int control = intent.getIntExtra("control", -1);
			switch (control) {
			case 0:
				ResourceLovedDaoImpl impl = new ResourceLovedDaoImpl(context);
				activity.lovedMusics = impl.getAll();
				LovedMusicAdapter adapter = new LovedMusicAdapter(context,
						activity.lovedMusics);
				// A fresh listener is set along with the adapter, so taps work on the rebuilt list
				// even when the first load found an empty table and wired none.
				activity.itemClickListener = new SongClickListener(
						activity);
				activity.musicListView
						.setOnItemClickListener(activity.itemClickListener);
				activity.musicListView.setAdapter(adapter);
				break;
			}
		}
	}
}
