/*
 * Entity for radio_all. It redeclares RadioBase's three fields with column annotations, which is
 * needed because TableCreator reads only a class's own declared fields.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.sqlite.annotation.Column;
import com.sysarix.dombira.database.sqlite.annotation.PrimaryKey;
import com.sysarix.dombira.database.sqlite.annotation.Table;

import java.io.Serializable;

@Table(value="radio_all")
public class RadioAll extends RadioBase implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(value="id")
	@PrimaryKey
	private String id;

	@Column(value="title")
	private String title;

	@Column(value="sysimg")
	private String sysimg;

	/**
	 * These overrides send every access to the annotated copies, so RadioBase's private fields
	 * stay unset on a RadioAll.
	 */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getSysimg() {
		return sysimg;
	}

	@Override
	public void setSysimg(String sysimg) {
		this.sysimg = sysimg;
	}
}
