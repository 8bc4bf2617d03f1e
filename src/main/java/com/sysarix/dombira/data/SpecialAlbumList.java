/*
 * Subclass of Lis that declares nothing except its own serialVersionUID.
 */
package com.sysarix.dombira.data;

/**
 * A song of a special album: the same shape as a top-ten list's song.
 */
public class SpecialAlbumList extends Lis {

	private static final long serialVersionUID = 1L;
}
