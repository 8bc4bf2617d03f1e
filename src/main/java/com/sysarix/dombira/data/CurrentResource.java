/*
 * Static holder that pairs the current Resource with a list-type number.
 */
package com.sysarix.dombira.data;

/**
 * The song the player has prepared, and the type of the list it came from.
 */
public class CurrentResource {

	public static int LISTTYPE = 0;

	private static Resource curtrentMusic;

	public static Resource getCurtrentMusic() {
		return curtrentMusic;
	}

	/**
	 * Both values are set together here, but LISTTYPE is public and can also be written directly.
	 */
	public static void setCurtrentMusic(Resource resource, int listType) {
		curtrentMusic = resource;
		LISTTYPE = listType;
	}
}
