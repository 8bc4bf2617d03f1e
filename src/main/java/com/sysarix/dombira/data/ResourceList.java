/*
 * Maps list-type numbers to play lists in one static HashMap that is reached only through
 * synchronized methods.
 */
package com.sysarix.dombira.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The play lists the player takes its songs from, one per list type (0 = local tracks, 1 = a
 * server list). LISTTYPE is the type now playing.
 */
public class ResourceList {

	/**
	 * This field is public and is not guarded, so reads of it do not take the class lock that
	 * setMusicList holds while writing it.
	 */
	public static int LISTTYPE = 0;

	private static final Map<Integer, List> musicLists = new HashMap<Integer, List>();

	/**
	 * Keeps list as the play list of listType; current makes that type the one now playing.
	 */
	public static synchronized void setMusicList(List list, int listType, boolean current) {
		// Replaces any list already kept for listType; the list itself is stored, without a copy.
		musicLists.put(listType, list);
		if (current) {
			LISTTYPE = listType;
		}
	}

	/**
	 * The play list of listType; an empty list when none was set.
	 */
	public static synchronized List getMusicList(int listType) {
		List list = musicLists.get(listType);
		// The empty list is new on each call and is not kept, so adding to it does not register a
		// list.
		return list == null ? new ArrayList() : list;
	}
}
