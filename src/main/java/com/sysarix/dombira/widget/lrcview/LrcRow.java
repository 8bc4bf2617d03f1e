/*
 * Immutable pair ordered by time alone; Long.compare avoids the overflow that subtracting two
 * longs could give.
 */
package com.sysarix.dombira.widget.lrcview;

/**
 * One lyric line and the time in milliseconds at which it starts.
 */
public class LrcRow implements Comparable<LrcRow> {
	public final long time;
	public final String content;

	public LrcRow(long time, String content) {
		this.time = time;
		this.content = content;
	}

	@Override
	public int compareTo(LrcRow other) {
		return Long.compare(time, other.time);
	}
}
