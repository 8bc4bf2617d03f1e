/*
 * Maps the "user_login_info" table, keyed by userid through @PrimaryKey. It stores the user's
 * name, email, icon, a state value and reg_from, all as text columns named by @Column. The
 * accessors only read and write the fields, with no format or range checks, so any string, or
 * null, is accepted and stored as given. Because it is Serializable, a logged-in user's record can
 * be passed whole between components.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.sqlite.annotation.Column;
import com.sysarix.dombira.database.sqlite.annotation.PrimaryKey;
import com.sysarix.dombira.database.sqlite.annotation.Table;

import java.io.Serializable;

@Table(value="user_login_info")
public class UserLoginInfo implements Serializable{
	
	private static final long serialVersionUID = -4245022128342003622L;
	
	/**
	 * The key column is text, so user ids are stored and compared as strings.
	 */
	@Column(value="userid")
	@PrimaryKey
	private String userid;
	
	@Column(value="username")
	private String username;
	
	@Column(value="useremail")
	private String useremail;
	
	@Column(value="usericon")
	private String usericon;
	
	/**
	 * Kept as a free-form string; no set of allowed values is enforced here.
	 */
	@Column(value="state")
	private String state;
	
	@Column(value="reg_from")
	private String reg_from;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUseremail() {
		return useremail;
	}

	public void setUseremail(String useremail) {
		this.useremail = useremail;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReg_from() {
		return reg_from;
	}

	public void setReg_from(String reg_from) {
		this.reg_from = reg_from;
	}

	
}
