/*
 * Static holder for one shared list, read and replaced only through its two accessors.
 */
package com.sysarix.dombira.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover image URLs of the current song that the player screens cycle through; never null.
 */
public class CoverList {

	private static List coverList = new ArrayList<String>();

	public static List getCoverList() {
		return coverList;
	}

	public static void setCoverList(List list) {
		// The caller's own list is stored as it is, without a copy.
		coverList = list == null ? new ArrayList<String>() : list;
	}
}
