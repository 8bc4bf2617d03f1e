/*
 * One static slot for a song list; the setter stores whatever it gets, including null, without
 * copying.
 */
package com.sysarix.dombira.data;

import java.util.List;

/**
 * The song list handed to the "more music" and pushed-list screens; null while it loads.
 */
public class ResourceListMore {

	private static List musicList;

	public static void setMusicList(List list) {
		musicList = list;
	}

	public static List getMusicList() {
		return musicList;
	}
}
