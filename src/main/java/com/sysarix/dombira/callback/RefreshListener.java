/*
 * Starts a new SpecialAlbumListTask for each pull gesture on the grid. The grid view and context
 * are handed straight to the task, with a single Boolean that tells it which direction triggered
 * the refresh.
 */
package com.sysarix.dombira.callback;

import android.content.Context;
import android.widget.GridView;

import com.sysarix.dombira.activity.task.SpecialAlbumListTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * Pull-down reloads the first page of special albums, pull-up loads the next one.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	private PullToRefreshGridView gridView;
	private Context context;

	public RefreshListener(PullToRefreshGridView gridView, Context context) {
		this.gridView = gridView;
		this.context = context;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The task's only parameter is true here, which marks the pull-down case.
		new SpecialAlbumListTask(gridView, context).execute(new Boolean[] { true });
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The parameter is false here, which marks the pull-up case; otherwise this matches the
		// pull-down path.
		new SpecialAlbumListTask(gridView, context).execute(new Boolean[] { false });
	}
}
