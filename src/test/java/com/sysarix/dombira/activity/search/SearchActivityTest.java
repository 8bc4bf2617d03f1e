/*
 * Tests SearchActivity against the server: an empty keyword shows a hint, a keyword fills the song
 * and singer tabs, a song tap starts playback, a singer opens its page, and a keyword with no
 * match shows both no-result texts. Each test builds a new screen after the server reset, and
 * search types the keyword and clicks the search button.
 */
package com.sysarix.dombira.activity.search;

import static com.sysarix.dombira.activity.me.MeTestSupport.PLAYER;
import static com.sysarix.dombira.activity.me.MeTestSupport.broadcast;
import static com.sysarix.dombira.activity.me.MeTestSupport.started;
import static com.sysarix.dombira.activity.me.MeTestSupport.tapRow;
import static com.sysarix.dombira.activity.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.activity.me.MeTestSupport;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search: songs and singers from a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private SearchActivity screen;
	private EditText keyword;

	@Before
	public void setUp() throws Exception {
		MeTestSupport.reset();
		// A new activity per test keeps adapters and tab state from an earlier test out.
		screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
		keyword = (EditText) screen.findViewById(R.id.keyword);
	}

	private void search(String word) {
		keyword.setText(word);
		screen.findViewById(R.id.top_search).performClick();
	}

	@Test
	public void aKeywordFillsBothTabsAndTheResultsPlayAndOpen() throws Exception {
		search("");
		// An empty keyword is answered in the field's hint, which must read keyword_empty.
		assertEquals(screen.getString(R.string.keyword_empty), String.valueOf(keyword.getHint()));

		search("aruzhan");
		// Both result counts and both loading indicators must settle; exactly one singer matches
		// aruzhan in the reset data.
		waitFor("the results", () -> screen.musicAdapter.getCount() > 0 && screen.singerAdapter.getCount() == 1
				&& screen.musicLoading.getVisibility() == View.GONE && screen.singerLoading.getVisibility() == View.GONE);
		assertEquals(View.GONE, screen.musicNoResultText.getVisibility());
		for (int i = 0; i < screen.musicAdapter.getCount(); i++)
			assertEquals("Aruzhan Sadyq", ((Resource) screen.musicAdapter.getItem(i)).getArtist());

		tapRow(screen.musicList, 1);
		// Position 1 sends index 2 with listType 1, and ResourceList 1 receives every song result.
		assertEquals(2, broadcast(PLAYER, 6).getIntExtra("index", -1));
		assertEquals(1, broadcast(PLAYER, 6).getIntExtra("listType", -1));
		assertEquals(screen.musicAdapter.getCount(), ResourceList.getMusicList(1).size());
		Toast toast = ShadowToast.getLatestToast();
		// The toast's text is read from the TextViewInfo view inside its own layout.
		assertEquals(screen.getString(R.string.play_soon), ((TextView) toast.getView().findViewById(R.id.TextViewInfo)).getText().toString());

		screen.findViewById(R.id.search_tab_singer).performClick();
		assertEquals(1, screen.viewPager.getCurrentItem());
		// The row is built with no parent, and its cover opens MoreMusicActivity for singer id 1.
		View singer = screen.singerAdapter.getView(0, null, null);
		singer.findViewById(R.id.singer_cover).performClick();
		assertEquals("1", started(MoreMusicActivity.class).getStringExtra("id"));

		search("zzzz");
		// The second search must replace the earlier results, leaving both tabs empty with their
		// no-result text shown.
		waitFor("no results", () -> screen.musicNoResultText.getVisibility() == View.VISIBLE
				&& screen.singerNoResultText.getVisibility() == View.VISIBLE);
		assertTrue(screen.musicAdapter.getCount() == 0 && screen.singerAdapter.getCount() == 0);
	}
}
