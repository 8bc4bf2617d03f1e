/*
 * Plain bean for one game entry; desc has a setter but no getter, so nothing here reads it back.
 */
package com.sysarix.dombira.data;

/**
 * A game of the games list: its title, cover (a resource URI) and the activity that plays it.
 */
public class Game {

	private String title;

	private String cover;

	private String desc;

	/**
	 * Class of the screen to launch for this game; it is a raw type, so any Class is accepted.
	 */
	private Class clazz;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Class getClazz() {
		return clazz;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}
}
