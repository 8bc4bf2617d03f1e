/*
 * Maps the "singer_all" table. It redeclares anxeimg, anxeate and id with @Column annotations,
 * with id as the @PrimaryKey, and overrides every SingerBase accessor to use these fields. The
 * private fields inherited from SingerBase are therefore never touched by these methods.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.sqlite.annotation.Column;
import com.sysarix.dombira.database.sqlite.annotation.PrimaryKey;
import com.sysarix.dombira.database.sqlite.annotation.Table;

import java.io.Serializable;

@Table(value="singer_all")
public class SingerAll extends SingerBase implements Serializable {
	
	private static final long serialVersionUID = -631176178152506172L;
	
	@Column(value="anxeimg")
	private String anxeimg;
	
	@Column(value="anxeate")
	private String anxeate;
	
	@Column(value="id")
	@PrimaryKey
	private String id;

	/**
	 * Overrides the base accessor so that the annotated key column, not the base copy, is read.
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
