/*
 * Opens MusicListActivity as a push click would, with custom content naming list 2. The test
 * checks that the screen loads that list from the server and plays the tapped song. It also checks
 * that the header fills with the poster and a smaller background bitmap.
 */
package com.sysarix.dombira.activity.push;

import static com.sysarix.dombira.activity.me.MeTestSupport.PLAYER;
import static com.sysarix.dombira.activity.me.MeTestSupport.app;
import static com.sysarix.dombira.activity.me.MeTestSupport.broadcast;
import static com.sysarix.dombira.activity.me.MeTestSupport.rows;
import static com.sysarix.dombira.activity.me.MeTestSupport.tapRow;
import static com.sysarix.dombira.activity.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.sysarix.dombira.activity.me.MeTestSupport;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.util.DesCipher;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list a push notification opens. */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

	@Test
	public void thePushedListFillsAndPlaysTheTappedSong() throws Exception {
		MeTestSupport.reset();
		// The expected count is the length of the decrypted reply for id=2, the same id as the url
		// value in the push content.
		int songs = new JSONArray(DesCipher.decryptBase64String("YOUR_KEY",
				MeTestSupport.get("http://music.example/index.php?c=appmusic&a=anxeane&id=2"))).length();
		// More than two songs are needed because position 3 is tapped.
		assertTrue(songs > 2);
		Intent click = new Intent(app(), MusicListActivity.class).putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"url\":\"2\"}");
		MusicListActivity screen = Robolectric.buildActivity(MusicListActivity.class, click).setup().get();
		waitFor("the pushed songs", () -> rows(screen.listView) == songs);
		// One header row sits above the songs, so tap position 3 lands on musicList.get(2).
		assertEquals(1, screen.listView.getHeaderViewsCount());

		tapRow(screen.listView, 3);
		waitFor("the play control", () -> broadcast(PLAYER, 6) != null);
		// Index 3 for list entry 2 shows the index is one-based, and a list_changed broadcast must
		// come with the new play list.
		assertEquals(3, broadcast(PLAYER, 6).getIntExtra("index", -1));
		assertNotNull(MeTestSupport.broadcastOf("com.sysarix.dombira.list_changed"));
		assertEquals(songs, ResourceList.getMusicList(1).size());
		String third = ((Resource) screen.musicList.get(2)).getTitle();
		waitFor("the header to show the tapped song", () -> third.equals(screen.titleView.getText().toString()));
		// collections run while its poster downloads; the blur behind the header, an eighth of its size, comes with it
		waitFor("the poster", () -> {
			System.gc();
			// Only a BitmapDrawable exactly 150 pixels wide ends the wait; a drawable of another
			// kind or width keeps it polling.
			return screen.headerImage.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) screen.headerImage.getDrawable()).getBitmap().getWidth() == 150;
		});
		// The background bitmap is an eighth as wide: 150 / 8 = 18 in integer division.
		assertEquals(150 / 8, ((BitmapDrawable) screen.headerContainer.getBackground()).getBitmap().getWidth());
	}
}
