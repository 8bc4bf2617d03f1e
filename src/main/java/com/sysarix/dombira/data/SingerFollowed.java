/*
 * Maps the "singer_followed" table with the same shape as SingerAll. It redeclares anxeimg,
 * anxeate and id with @Column annotations, with id as the @PrimaryKey, and overrides every
 * SingerBase accessor to read and write these fields. The private fields of SingerBase are never
 * touched through these methods.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.sqlite.annotation.Column;
import com.sysarix.dombira.database.sqlite.annotation.PrimaryKey;
import com.sysarix.dombira.database.sqlite.annotation.Table;

import java.io.Serializable;

@Table(value="singer_followed")
public class SingerFollowed extends SingerBase implements Serializable {
	
	private static final long serialVersionUID = 7135533017109316290L;
	
	@Column(value="anxeimg")
	private String anxeimg;
	
	@Column(value="anxeate")
	private String anxeate;
	
	@Column(value="id")
	@PrimaryKey
	private String id;

	/**
	 * Overrides the base getter so that callers holding a SingerBase still get the annotated key
	 * field.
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
	public String getAnxeate() {
		return anxeate;
	}
	
	@Override
	public void setAnxeate(String anxeate) {
		this.anxeate = anxeate;
	}

	@Override
	public String getAnxeimg() {
		return anxeimg;
	}

	@Override
	public void setAnxeimg(String anxeimg) {
		this.anxeimg = anxeimg;
	}
	
	

	
}
