/*
 * Serializable holder of anxeimg, anxeate and id with no table annotations. SingerAll and
 * SingerFollowed override every accessor, so on their instances these private fields stay unused.
 */
package com.sysarix.dombira.data;

import java.io.Serializable;

public class SingerBase implements Serializable {
	
	private static final long serialVersionUID = -6066218878500395945L;
	
	private String anxeimg;
	
	private String anxeate;
	
	private String id;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getAnxeate() {
		return anxeate;
	}
	
	public void setAnxeate(String anxeate) {
		this.anxeate = anxeate;
	}

	public String getAnxeimg() {
		return anxeimg;
	}

	public void setAnxeimg(String anxeimg) {
		this.anxeimg = anxeimg;
	}

	
}
