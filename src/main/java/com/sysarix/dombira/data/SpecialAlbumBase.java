/*
 * Pairs one SpecialAlbum header with a raw List of entries. Since the element type is not fixed,
 * callers must cast items themselves, and both fields stay null until set.
 */
package com.sysarix.dombira.data;

import java.io.Serializable;
import java.util.List;

public class SpecialAlbumBase implements Serializable{

    private static final long serialVersionUID = 1838272743740114202L;

    private SpecialAlbum specialAlbum;
    /**
     * The list is raw, so the compiler cannot check what is put into it.
     */
    @SuppressWarnings("rawtypes")
	private List lises;

    public SpecialAlbum getSpecialAlbum() {
        return specialAlbum;
    }

    public void setSpecialAlbum(SpecialAlbum specialAlbum) {
        this.specialAlbum = specialAlbum;
    }

	@SuppressWarnings("rawtypes")
	public List getLises() {
		return lises;
	}

	@SuppressWarnings("rawtypes")
	public void setLises(List lises) {
		this.lises = lises;
	}

}
