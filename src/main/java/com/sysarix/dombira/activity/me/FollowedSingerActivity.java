/*
 * Shows the user's followed singers in a list under a collapsing header image. onCreate registers
 * the refresh receiver, binds the views, then loadSingers reads the local followed-singer table.
 * When that table is empty, loadSingers starts FollowedSingerSyncTask with the intent's "userid".
 * The receiver holds the activity and, on a broadcast with control 0, re-reads the same table and
 * swaps in a new SingerAdapter, so listView and singers are shared between the activity and the
 * receiver. Tapping the title closes the screen.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.main.TitleCollapseBehavior;
import com.sysarix.dombira.activity.task.FollowedSingerSyncTask;
import com.sysarix.dombira.adapter.SingerAdapter;
import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.header.HeaderBuilder;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FollowedSingerActivity extends CommonActivity implements View.OnClickListener {

	FollowedSingerReceiver receiver;
	ListView listView;
	private ImageView headerImage;
	private DombiraTextView titleView;
	private Context context;
	List singers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followedsinger);
		context = this;
		// Registered before loadSingers, so a control-0 broadcast sent after the sync task starts
		// already has a listener.
		registerFollowReceiver();
		initViews();
		loadSingers();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.followedSingerListView);
		headerImage = (ImageView) findViewById(R.id.header_image);
		titleView = (DombiraTextView) findViewById(R.id.title);
		titleView.setText(R.string.my_favorite_artist);
		titleView.setOnClickListener(this);
	}

	private void loadSingers() {

		// May be null when the caller omits the extra; it is passed to the sync task as it is.
		String userId = getIntent().getStringExtra("userid");
		TitleCollapseBehavior behavior = new TitleCollapseBehavior(this);

		FrameLayout header = (FrameLayout) findViewById(R.id.header);
		String url = AppConstants.noAction;

		Glide.with(this).load(url).placeholder(R.drawable.image1).into(headerImage);
		HeaderBuilder.create(listView)
				.setHeader(R.id.header, header)
				.setMinHeight(R.dimen.min_height_header_materiallike)
				.setBehavior(behavior)
				.build();
		SingerFollowedDaoImpl impl = new SingerFollowedDaoImpl(this);
		singers = impl.getAll();
		// Local rows win: the network sync runs only when getAll returns null or an empty list.
		if (null != singers && singers.size() > 0) {
			SingerAdapter adapter = new SingerAdapter(context, singers);
			listView.setAdapter(adapter);
		} else {
			// The pool is shut down right after submission; shutdown lets the already submitted
			// task finish but accepts no new work.
			ExecutorService pool = Executors.newFixedThreadPool(10);
			new FollowedSingerSyncTask(context).executeOnExecutor(
					pool,
					userId);
			pool.shutdown();
		}
	}

	private void registerFollowReceiver() {
		receiver = new FollowedSingerReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The action string must equal the one refresh broadcasts use, and any registration
		// exception is swallowed.
		filter.addAction("com.sysarix.dombira.activity.me.FollowedSingerActivity$FollowedSingerReceiver");
		try {
			registerReceiver(receiver, filter);
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the receiver added in onCreate, so it no longer reaches this activity after
		// destruction.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public static class FollowedSingerReceiver extends
			BroadcastReceiver {
		final FollowedSingerActivity activity;

		public FollowedSingerReceiver(
				FollowedSingerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only control 0 is handled; a missing extra defaults to -1 and does nothing.
			int control = intent.getIntExtra("control", -1);
			switch (control) {
			case 0:
				 // Re-reads the whole table rather than patching the old list, and stores the
				 // result back in the activity's singers field.
				 SingerFollowedDaoImpl impl=new SingerFollowedDaoImpl(context);
				 activity.singers=impl.getAll();
				 SingerAdapter adapter = new SingerAdapter(activity,activity.singers);
				 activity.listView.setAdapter(adapter);
				break;
			}
		}
	}
}
