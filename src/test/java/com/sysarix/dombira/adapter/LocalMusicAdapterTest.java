/*
 * Checks the phone-music adapter, using temp files as songs and HostMediaStore for covers. The
 * delete test clicks the row's delete icon, then the confirm dialog's OK button. It then checks
 * that the file is gone at once, and that the adapter's own change comes back to the main thread
 * exactly once, with the new count broadcast. The cover test counts how many cover streams were
 * opened and how many were closed while one row was built.
 */
package com.sysarix.dombira.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.me.HostMediaStore;
import com.sysarix.dombira.data.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Phone music: deleting a song asks first, then removes the file and its row, and reports the new count; a song's
 * cover file is closed once it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicAdapterTest {

	@Test
	public void confirmedDeleteRemovesTheFileAndTheRow() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Two songs backed by real temp files; only the first file is kept, as it is the one
		// deleted.
		List<Resource> songs = new ArrayList<Resource>();
		File first = null;
		for (int i = 1; i <= 2; i++) {
			File mp3 = File.createTempFile("song" + i, ".mp3");
			Resource song = new Resource();
			song.setId(String.valueOf(i));
			song.setAlbum_id(String.valueOf(i));
			song.setTitle("Song " + i);
			song.setMp3(mp3.getAbsolutePath());
			songs.add(song);
			if (first == null) {
				first = mp3;
			}
		}
		LocalMusicAdapter adapter = new LocalMusicAdapter(activity, songs);
		final AtomicInteger changes = new AtomicInteger();
		// The observer fails if called off the main looper and counts each change notification.
		adapter.registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				assertEquals(Looper.getMainLooper(), Looper.myLooper());
				changes.incrementAndGet();
			}
		});

		// getView with a null convertView inflates a fresh row; the delete icon only opens the
		// confirmation.
		adapter.getView(0, null, new LinearLayout(activity)).findViewById(R.id.list_icon_delete).performClick();
		// getLatestDialog returns the dialog shown most recently, here the delete confirmation.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_ok).performClick();
		// The file is gone right after the OK click, before any looper work has run.
		assertFalse(first.exists());
		// Polls for up to 100 rounds of 20 ms (about 2 s), idling the main looper each time so a
		// change posted from another thread can run.
		for (int i = 0; i < 100 && changes.get() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// Exactly one change: the row removal is reported once, and the remaining song is "Song
		// 2".
		assertEquals(1, changes.get());
		assertEquals(1, adapter.getCount());
		assertEquals("Song 2", ((Resource) adapter.getItem(0)).getTitle());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent carries the new total in "sum": 2 songs minus 1 deleted is 1.
		Intent deleted = sent.get(sent.size() - 1);
		assertEquals("com.sysarix.dombira.activity.me.DeletedReceiver", deleted.getAction());
		assertEquals(1, deleted.getIntExtra("sum", -1));
	}

	@Test
	public void aSongsOwnCoverFileIsClosedOnceShown() {
		HostMediaStore.install();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Resource song = new Resource();
		song.setId("5");
		// An empty album id, so the cover has to come from the song's own entry in HostMediaStore.
		song.setAlbum_id("");
		song.setTitle("Song 5");
		List<Resource> songs = new ArrayList<Resource>();
		songs.add(song);

		new LocalMusicAdapter(activity, songs).getView(0, null, new LinearLayout(activity));

		// Building one row must open one cover stream and close that same one.
		assertEquals(1, HostMediaStore.COVERS_OPENED.get());
		assertEquals(1, HostMediaStore.COVERS_CLOSED.get());
	}
}
