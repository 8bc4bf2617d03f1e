/*
 * Fills the catalogue tables with ContentValues rows, as a loader would, and reads them back
 * through the DAOs. It checks that a reload replaces the old rows, keeps server order and survives
 * a repeated id. It also checks that a singer search matches only the start of a name, and that
 * past charts come back with their own songs from the lis table.
 */
package com.sysarix.dombira.data.dao.impl;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import com.sysarix.dombira.data.Lis;
import com.sysarix.dombira.data.ResourceNewAll;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.ToptenHisBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The catalogue cache (dombira_music.db) as the home data loader fills it and the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Takes key/value pairs in turn and stores every value as a String; an odd number of arguments
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static ContentValues row(String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return values;
	}

	@Test
	public void newSongsListIsReplacedAndReadBackInServerOrder() {
		ResourceNewAllDaoImpl dao = new ResourceNewAllDaoImpl(context);
		// A first load of one row, so the second load can be seen to replace it.
		dao.clearAndAddAll(Arrays.asList(row("id", "1", "title", "old")));
		// A second load replaces the first; a song the server lists twice does not stop the rest.
		dao.clearAndAddAll(Arrays.asList(row("id", "9", "title", "Nine", "mp3", "http://music.example/9.mp3", "m_index", "3"),
				row("id", "4", "title", "Four"), row("id", "9", "title", "again"), row("id", "5", "title", "Five")));

		// Four rows go in, but id 9 is given twice: the first "Nine" is kept, "again" is dropped,
		// and 4 and 5 still follow, giving 9, 4, 5.
		List all = dao.getAll();
		assertEquals(3, all.size());
		ResourceNewAll first = (ResourceNewAll) all.get(0);
		assertEquals("Nine", first.getTitle());
		assertEquals("http://music.example/9.mp3", first.getMp3());
		// m_index was stored as the string "3" and comes back as an Integer.
		assertEquals(Integer.valueOf(3), first.getM_index());
		assertEquals("4", ((ResourceNewAll) all.get(1)).getId());
		assertEquals("5", ((ResourceNewAll) all.get(2)).getId());
	}

	@Test
	public void singerSearchMatchesTheStartOfTheName() {
		SingerAllDaoImpl dao = new SingerAllDaoImpl(context);
		dao.clearAndAddAll(Arrays.asList(row("id", "1", "anxeate", "Abai", "anxeimg", "a.jpg"),
				row("id", "2", "anxeate", "Kabai"), row("id", "3", "anxeate", "Abylai")));

		// Kabai has "ab" inside its name but not at the start, so leaving it out shows the search
		// is anchored at the start; matches keep their insert order.
		List found = dao.getByName("Ab");
		assertEquals(2, found.size());
		assertEquals("Abai", ((SingerBase) found.get(0)).getAnxeate());
		// Only Abai was given an image, and it must come back with the row.
		assertEquals("a.jpg", ((SingerBase) found.get(0)).getAnxeimg());
		assertEquals("Abylai", ((SingerBase) found.get(1)).getAnxeate());
		assertEquals(3, dao.getAll().size());
	}

	@Test
	public void pastChartsComeWithTheirOwnSongsAndASongMayStandInTwo() {
		// Each chart h1 and h2 gets the shared song s1 first, then its own songs 2 to 4, so there
		// are 8 rows and s1 appears twice with different his_id.
		List<ContentValues> songs = new ArrayList<ContentValues>();
		for (String his : new String[] { "h1", "h2" }) {
			songs.add(row("id", "s1", "title", "shared", "his_id", his));
			for (int i = 2; i <= 4; i++) {
				songs.add(row("id", his + i, "title", his + " song " + i, "his_id", his));
			}
		}
		// The songs go in before the charts so each chart can be read back with its songs.
		new LisDaoImpl(context).clearAndAddAll(songs);
		ToptenHisDaoImpl dao = new ToptenHisDaoImpl(context);
		dao.clearAndAddAll(Arrays.asList(row("id", "h1", "listtitle", "Week 1", "listpic", "1.jpg"),
				row("id", "h2", "listtitle", "Week 2", "listpic", "2.jpg")));

		List charts = dao.getAllTopTenHis(context);
		assertEquals(2, charts.size());
		for (int i = 0; i < 2; i++) {
			ToptenHisBase chart = (ToptenHisBase) charts.get(i);
			assertEquals("Week " + (i + 1), chart.getHis().getListtitle());
			// Four songs per chart shows that s1 is kept under both his_id values, and that each
			// chart's songs keep insert order.
			assertEquals(4, chart.getLises().size());
			assertEquals("shared", ((Lis) chart.getLises().get(0)).getTitle());
			assertEquals("h" + (i + 1) + " song 4", ((Lis) chart.getLises().get(3)).getTitle());
		}
	}
}
