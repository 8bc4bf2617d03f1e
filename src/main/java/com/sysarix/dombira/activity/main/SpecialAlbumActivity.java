/*
 * Screen listing special albums in a pull-to-refresh grid. onCreate registers a refresh receiver,
 * finds the views and shows the loading indicator, then starts SpecialAlbumListTask and sets the
 * title from the launching intent's title extra. setupGrid, showLoading and hideLoading are public
 * for callers outside this class, and the grid has no adapter until setupGrid runs.
 */
package com.sysarix.dombira.activity.main;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.task.SpecialAlbumListTask;
import com.sysarix.dombira.adapter.SpecialAlbumAdapter;
import com.sysarix.dombira.callback.RefreshListener;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.avi.AVLoadingIndicatorView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class SpecialAlbumActivity extends CommonActivity implements
		View.OnClickListener {
	private Context context;
	PullToRefreshGridView albumGrid;
	SpecialAlbumAdapter albumAdapter;
	private SpecialAlbumReceiver refreshReceiver;

	AVLoadingIndicatorView loadingView = null;
	private DombiraTextView backButton;
	private DombiraTextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_speci_album);
		context = this;
		// The receiver is registered before the list task starts in loadAlbumList.
		registerRefreshReceiver();
		initViews();
		loadAlbumList();
	}

	private void loadAlbumList() {
		new SpecialAlbumListTask(context).execute(new Boolean[] { true });

		// A missing extra gives null, which a TextView shows as empty text.
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);
	}

	private void registerRefreshReceiver() {
		refreshReceiver = new SpecialAlbumReceiver(this);
		// Only broadcasts with exactly this action string reach SpecialAlbumReceiver.
		IntentFilter filter = new IntentFilter(
				"com.sysarix.dombira.activity.main.MainActivity$SpecialAlbumListRefreshReceiver");
		registerReceiver(refreshReceiver, filter);
	}

	private void initViews() {
		albumGrid = (PullToRefreshGridView) findViewById(R.id.albumView);

		backButton = (DombiraTextView) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		titleView = (DombiraTextView) findViewById(R.id.top_title);
		loadingView = (AVLoadingIndicatorView) findViewById(R.id.avloadingIndicatorView);
		showLoading(loadingView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The try absorbs the IllegalArgumentException that unregisterReceiver throws if the
		// receiver is not registered.
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception ex) {
		}
	}

	public void setupGrid(PullToRefreshGridView grid, SpecialAlbumAdapter adapter) {
		// Mode.BOTH allows pulling from both the top and the bottom of the grid; RefreshListener
		// gets the grid and the context to handle either.
		grid.setMode(PullToRefreshBase.Mode.BOTH);
		grid.setAdapter(adapter);
		grid.setOnRefreshListener(new RefreshListener(grid,
				context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	public void showLoading(AVLoadingIndicatorView view) {
		view.setVisibility(View.VISIBLE);
	}

	public void hideLoading(AVLoadingIndicatorView view) {
		view.setVisibility(View.GONE);
	}
}
