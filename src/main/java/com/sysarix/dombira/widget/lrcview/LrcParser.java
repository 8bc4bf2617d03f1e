/*
 * Scans each line for time tags that follow one another from its start. Every tag found gives one
 * row, with the rest of the line, trimmed, as its text.
 */
package com.sysarix.dombira.widget.lrcview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC text ("[mm:ss.xx]words", several time tags allowed on one line) into LrcRows sorted by time.
 * Lines without a time tag, such as "[ar:singer]", are left out.
 */
public class LrcParser {
	private static final Pattern TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

	public List parse(String text) {
		List<LrcRow> rows = new ArrayList<LrcRow>();
		if (text == null) {
			return rows;
		}
		for (String line : text.split("\\r?\\n|\\r")) {
			Matcher m = TAG.matcher(line);
			List<Long> times = new ArrayList<Long>();
			int end = 0;
			// A tag counts only where the last one ended, so "[00:05]a[00:09]b" gives one row at
			// 5000 with the text "a[00:09]b".
			while (m.find() && m.start() == end) {
				long time = (Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000;
				if (m.group(3) != null) {
					String fraction = m.group(3);
					// The fraction is scaled by its digit count: "[01:02.5]" gives 62000 + 500,
					// while ".25" and ".250" both give 250.
					time += Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
				}
				times.add(time);
				end = m.end();
			}
			String content = line.substring(end).trim();
			for (Long time : times) {
				rows.add(new LrcRow(time, content));
			}
		}
		// Collections.sort is stable, so rows with equal times keep their file order.
		Collections.sort(rows);
		return rows;
	}
}
