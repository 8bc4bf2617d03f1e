/*
 * Checks that tapping a top-ten row broadcasts a play command for that song. The adapter is built
 * over three songs, and the view for position 2 is inflated and tapped. The last broadcast must
 * then carry the expected control, index and list type, and the shared ResourceList must hold the
 * chart, so the player can look the song up by that index.
 */
package com.sysarix.dombira.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The top-ten chart: a tap on a row hands the chart to the player and plays that row, by its 1-based index. */
@RunWith(RobolectricTestRunner.class)
public class TopTenMusicAdapterTest {

	@Test
	public void rowTapPlaysItsSongByOneBasedIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		View bottomAlbum = new View(activity);
		bottomAlbum.setId(R.id.btm_album);
		root.addView(bottomAlbum);
		// The activity gets a content view holding a btm_album view before any row is built or
		// tapped.
		activity.setContentView(root);
		List<Resource> songs = new ArrayList<Resource>();
		for (int i = 1; i <= 3; i++) {
			Resource song = new Resource();
			song.setId("s" + i);
			song.setTitle("Song " + i);
			song.setArtist("Singer " + i);
			songs.add(song);
		}
		TopTenMusicAdapter adapter = new TopTenMusicAdapter(activity, songs);

		// Position 2 is the third song; its order label reads "3", one more than the position.
		View row = adapter.getView(2, null, root);
		assertEquals("3", ((TextView) row.findViewById(R.id.order)).getText().toString());
		assertEquals("Song 3", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		row.findViewById(R.id.item_layout).performClick();

		Application app = RuntimeEnvironment.getApplication();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent play = sent.get(sent.size() - 1);
		// The last broadcast sent must be the play command.
		assertEquals("com.sysarix.dombira.main.PlayerService", play.getAction());
		// Index 3 is position 2 plus one, and list type 1 is the same slot read from ResourceList
		// below.
		assertEquals(6, play.getIntExtra("control", -1));
		assertEquals(3, play.getIntExtra("index", -1));
		assertEquals(1, play.getIntExtra("listType", -1));
		// List slot 1 now holds the chart in zero-based order, so index 3 names the element at 2,
		// "s3".
		assertEquals("s3", ((Resource) ResourceList.getMusicList(1).get(2)).getId());
	}
}
