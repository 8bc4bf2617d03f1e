/*
 * One LRC sample is parsed that mixes metadata tags, both line endings, repeated time tags,
 * untimed lines and malformed tags. The resulting rows are then fed to LrcView while the playing
 * time moves.
 */
package com.sysarix.dombira.widget.lrcview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The lyric screen: LRC text becomes timed lines, and the view highlights the line of the playing time. */
@RunWith(RobolectricTestRunner.class)
public class LrcViewTest {

	private static final String LRC = "[ar:Singer]\n[ti:Song]\r\n[00:03.50][00:10]two\n[00:01.00]one\n"
			+ "no tag here\n[xx:yy]broken\n[00:02.5] half \n[01:00.123]last";

	@Test
	public void parsesTimedLinesInTimeOrderAndSkipsLinesWithoutATime() {
		List rows = new LrcParser().parse(LRC);
		// [00:03.50][00:10]two gives two rows, at 3500 and 10000 ms. [00:02.5] reads as 2500 ms
		// with its text trimmed, and [01:00.123] is 60000 + 123 = 60123 ms. Rows come out sorted
		// by time.
		long[] times = { 1000, 2500, 3500, 10000, 60123 };
		String[] texts = { "one", "half", "two", "two", "last" };
		assertEquals(times.length, rows.size());
		for (int i = 0; i < times.length; i++) {
			assertEquals(times[i], ((LrcRow) rows.get(i)).time);
			assertEquals(texts[i], ((LrcRow) rows.get(i)).content);
		}
		assertTrue(new LrcParser().parse(null).isEmpty());
		assertTrue(new LrcParser().parse("just words\n[ar:x]").isEmpty());
	}

	@Test
	public void highlightsTheLineOfThePlayingTime() {
		LrcView view = new LrcView(RuntimeEnvironment.getApplication(), null);
		view.setLrc(new LrcParser().parse(LRC));
		// 3600 ms falls between the rows at 3500 and 10000, so the row index is 2. Past the last
		// row the index stays at 4, and before the first row it is 0.
		view.updateTime(3600);
		assertEquals(2, view.currentRow);
		view.updateTime(70000);
		assertEquals(4, view.currentRow);
		view.updateTime(0);
		assertEquals(0, view.currentRow);
	}
}
