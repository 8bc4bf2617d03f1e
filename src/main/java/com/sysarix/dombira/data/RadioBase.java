/*
 * Serializable base with no annotations, holding id, title and image. RadioAll shadows its fields
 * and overrides its accessors, so the annotated copies are the ones used.
 */
package com.sysarix.dombira.data;

import java.io.Serializable;

public class RadioBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String title;

	private String sysimg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSysimg() {
		return sysimg;
	}

	public void setSysimg(String sysimg) {
		this.sysimg = sysimg;
	}
}
