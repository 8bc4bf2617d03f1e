/*
 * Collects per-track counters plus device and app identity, and renders them as JSON-like text via
 * toString. The constructor fills imei from DeviceUtil and version from AppVersionChecker, so a
 * Context is required. Every other field stays null until its setter is called.
 */
package com.sysarix.dombira.data;

import android.content.Context;

import com.sysarix.dombira.util.AppVersionChecker;
import com.sysarix.dombira.util.DeviceUtil;

public class Statics {
	
	private String musicId;
	private String clickRate;
	private String playRate;
	private String downRate;
	private String likeRate;
	private String imei;
	private String version;
	private String userid;
	private String username;
	
	public Statics(Context context) {
		super();
		imei = DeviceUtil.getImei(context);
		AppVersionChecker versionChecker = new AppVersionChecker(context);
		// Appending an empty string turns whatever getVersionCode returns into text; a code of 12
		// becomes "12".
		version = versionChecker.getVersionCode()+"";
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public String getClickRate() {
		return clickRate;
	}

	public void setClickRate(String clickRate) {
		this.clickRate = clickRate;
	}

	public String getPlayRate() {
		return playRate;
	}

	public void setPlayRate(String playRate) {
		this.playRate = playRate;
	}

	public String getDownRate() {
		return downRate;
	}

	public void setDownRate(String downRate) {
		this.downRate = downRate;
	}

	public String getLikeRate() {
		return likeRate;
	}

	public void setLikeRate(String likeRate) {
		this.likeRate = likeRate;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Builds an array of one-key objects in a fixed order: musicId, clickRate, playRate, likeRate,
	 * downRate, imei, version. userid and username are not included.
	 */
	public String toString() {
		String s = "[{\"musicId\":\""+ this.getMusicId()  
                + "\"},{\"clickRate\":\""+ this.getClickRate() + "\"},{\"playRate\":" 
                + "\""+ this.getPlayRate() + "\"},{\"likeRate\":\""  
                + this.getLikeRate() + "\"},{\"downRate\":\""  
                + this.getDownRate() + "\"},{\"imei\":\""  
                + this.getImei() + "\"},{\"version\":\""  
                + this.getVersion() + "\"}]";
		// A null field concatenates as the text null, and this line removes it. With musicId
		// unset, the output starts [{"musicId":""}. Note that replaceAll treats its first argument
		// as a regex and removes every match, including occurrences inside real values.
		s = s.replaceAll("null", "");
		return s;
	}

	
}
