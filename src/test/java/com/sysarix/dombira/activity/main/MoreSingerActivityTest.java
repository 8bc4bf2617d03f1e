/*
 * Checks the singers screen after the home data service has stored every singer. The full list
 * must match the server's count. Typing into the keyword field must narrow the rows to the names
 * that start with the typed text in any case. Tapping the follow icon of the first remaining row
 * must store that singer in the local followed table. The user is logged in first, and executor
 * threads started by the follow are awaited so they end inside the test.
 */
package com.sysarix.dombira.activity.main;

import static com.sysarix.dombira.activity.main.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** The singers page: every singer of the server, filtered as the user types, followed from its row. */
@RunWith(RobolectricTestRunner.class)
public class MoreSingerActivityTest {
	private Application app;

	@After
	public void tearDown() throws Exception {
		PlayerTestSupport.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlayerTestSupport.reset();
		PlayerTestSupport.loadHomeData(app);
	}

	@Test
	public void listsFiltersAndFollowsSingers() throws Exception {
		PlayerTestSupport.login(app);
		MoreSingerActivity activity = PlayerTestSupport.open(MoreSingerActivity.class, null).get();
		JSONArray singers = new JSONArray(PlayerTestSupport.get("http://music.example/index.php?c=appmusic&a=anxeall"));
		ListView list = (ListView) activity.findViewById(R.id.moreSingerListView);
		// This list has no header, so the adapter's count compares straight to the server's.
		assertEquals(singers.length(), list.getAdapter().getCount());

		// The expected count lowercases each name and tests the prefix "sa", so typing "Sa" checks
		// a case-insensitive prefix filter.
		int matching = 0;
		for (int i = 0; i < singers.length(); i++)
			if (singers.getJSONObject(i).getString("anxeate").toLowerCase().startsWith("sa"))
				matching++;
		((EditText) activity.findViewById(R.id.keyword)).setText("Sa");
		// The adapter is read again after the text changes, since the filtered rows are what the
		// rest of the test uses.
		ListAdapter rows = list.getAdapter();
		assertEquals(matching, rows.getCount());

		// The singer is taken from the filtered rows before the tap, to match against the followed
		// table afterwards.
		SingerBase singer = (SingerBase) rows.getItem(0);
		// The snapshot precedes the tap, so only executors the follow creates are awaited.
		Set<Thread> threads = PlayerTestSupport.poolThreads();
		rows.getView(0, null, list).findViewById(R.id.list_icon_follow).performClick();
		waitFor("the followed singer", () -> {
			for (Object followed : new SingerFollowedDaoImpl(app).getAll())
				if (singer.getId().equals(((SingerBase) followed).getId()))
					return true;
			return false;
		});
		PlayerTestSupport.waitForPoolsToEnd(threads);
	}
}
