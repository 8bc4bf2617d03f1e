/*
 * Shows a music list opened by tapping a push notification. onStart reads the notification's JSON
 * payload and starts a PushedMusicTask for the list address. The task's result returns as a
 * broadcast to PushedMusicReceiver, which stores the list in ResourceListMore, requests header art
 * and fills the list view. Header changes pass through messageHandler and then a
 * HeaderLoadRunnable posted on handler, and row taps go to PushPlayTask.
 */
package com.sysarix.dombira.activity.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.MoreMusicAdapter;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.main.TitleCollapseBehavior;
import com.sysarix.dombira.activity.task.PushedMusicTask;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceListMore;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.header.StickyHeaderBuilder;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicListActivity extends CommonActivity implements
		View.OnClickListener {
	private Context context;
	ListView listView;
	MoreMusicAdapter adapter;
	ImageView headerImage;
	DombiraTextView titleView;
	PushItemClickListener itemClickListener;
	/**
	 * Raw list of Resource items that the receiver replaces, the handler reads by index, and
	 * PushPlayTask installs for playback.
	 */
	List musicList;
	Picasso picasso;
	FrameLayout headerContainer;
	/**
	 * Only the latest posted header runnable is kept, so onDestroy can remove only that one.
	 */
	private HeaderLoadRunnable headerLoader;
	private Handler handler = new Handler();
	PushedMusicReceiver pushReceiver;
	Handler messageHandler = new MusicListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moremusic);

		context = this;
		picasso = Picasso.with(context);
		registerPushReceiver();
		bindViews();
	}

	/**
	 * The filter action is the receiver's binary class name, and any registration error is caught
	 * and ignored.
	 */
	private void registerPushReceiver() {
		pushReceiver = new PushedMusicReceiver(this);
		IntentFilter pushFilter = new IntentFilter(
				"com.sysarix.dombira.activity.push.MusicListActivity$PushedMusicReceiver");
		try {
			// From API level 33 the receiver is registered as not exported, so other apps'
			// broadcasts don't reach it.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(pushReceiver, pushFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(pushReceiver, pushFilter);
			}
		} catch (Exception e) {
		}
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.listview);
		headerImage = (ImageView) findViewById(R.id.header_image);
		titleView = (DombiraTextView) findViewById(R.id.title);
		headerContainer = (FrameLayout) findViewById(R.id.layout_container);
		titleView.setOnClickListener(this);
	}

	/**
	 * Empties the shared list before fetching, and the view is filled later, when
	 * PushedMusicReceiver gets the task's result.
	 */
	private void playPushedList(String url, String title) {
		ResourceListMore.setMusicList(null);
		titleView.setText(title);
		// Shutdown right after submitting still runs the one task, then lets the pool's threads
		// end.
		ExecutorService pool = Executors.newFixedThreadPool(10);
		new PushedMusicTask(context, url).executeOnExecutor(pool, new Void[0]);
		pool.shutdown();
	}

	/**
	 * A new adapter is set only when the shared list has items, and otherwise the view keeps its
	 * previous adapter.
	 */
	public void showMusicList(ListView listView) {
		itemClickListener = new PushItemClickListener(this);

		musicList = ResourceListMore.getMusicList();
		if (musicList != null && musicList.size() > 0) {
			adapter = new MoreMusicAdapter(context, musicList);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping queued messages and the pending header post keeps them from touching the views
		// after destroy.
		unregisterReceiver(pushReceiver);
		messageHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacks(headerLoader);
		super.onDestroy();
	}

	/**
	 * what 1 carries an image address under "img", which the handler loads as header art.
	 */
	void sendImageMessage(String url) {
		Message message = new Message();
		message.what = 1;
		Bundle b = new Bundle();
		b.putString("img", url);
		message.setData(b);
		messageHandler.sendMessage(message);
	}

	/**
	 * what 0 carries a list position under "index", and the handler shows that item's title and
	 * poster.
	 */
	void sendIndexMessage(int index) {
		Message message = new Message();
		message.what = 0;
		Bundle b = new Bundle();
		b.putInt("index", index);
		message.setData(b);
		messageHandler.sendMessage(message);
	}

	final void loadHeader(String url) {
		headerLoader = new HeaderLoadRunnable(this, url);
		handler.post(headerLoader);
	}

	/**
	 * PushPlayTask calls this with control 6 and listType 1, using the list position as index.
	 */
	protected void sendPlayBroadcast(int control, int index, int fromWhere) {
		Intent playIntent = new Intent();
		playIntent.setAction("com.sysarix.dombira.main.PlayerService");
		playIntent.putExtra("control", control);
		playIntent.putExtra("index", index);
		playIntent.putExtra("listType", fromWhere);
		sendBroadcast(playIntent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A null click result or empty custom content leaves the screen untouched.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					// With both keys, "url" is used as the full list address and "title" labels
					// the screen.
					if (!obj.isNull("title") && !obj.isNull("url")) {
						String title = obj.getString("title");
						String url = obj.getString("url");
						playPushedList(url, title);
					} else if (!obj.isNull("url")) {
						playPushedList(
								"http://music.example/index.php?c=appmusic&a=anxeane&id="
										+ obj.getString("url"), "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class PushedMusicReceiver extends BroadcastReceiver {
		final MusicListActivity activity;

		public PushedMusicReceiver(MusicListActivity a) {
			activity = a;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int control = intent.getIntExtra("control", -1);

			switch (control) {
				case 0:
					// Only control 0 is handled, and "result" holds the serialized tracks. A
					// non-empty list is stored in the shared list, and the first track's poster,
					// when non-empty, becomes the header.
					activity.musicList = (List) intent.getSerializableExtra("result");
					if (!(activity.musicList == null || activity.musicList.size() <= 0)) {
						ResourceListMore.setMusicList(activity.musicList);
						String img = ((Resource) activity.musicList.get(0)).getPoster();
						if (!StringUtils.isEmptyOrNull(img))
							activity.sendImageMessage(img);
					}
					// The sticky header is attached and the list shown even when the result is
					// empty.
					TitleCollapseBehavior behavior = new TitleCollapseBehavior(context);
					FrameLayout header = (FrameLayout) activity.findViewById(R.id.header);
					StickyHeaderBuilder.attach(activity.listView)
							.header(R.id.header, header)
							.minHeight(R.dimen.min_height_header_materiallike)
							.behavior(behavior).build();

					activity.showMusicList(activity.listView);
					activity.itemClickListener = new PushItemClickListener(activity);
					activity.listView.setOnItemClickListener(activity.itemClickListener);
					break;
			}
		}
	}
}
