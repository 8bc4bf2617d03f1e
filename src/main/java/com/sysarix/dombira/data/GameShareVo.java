/*
 * Mutable bean that is filled by setters before a share; message and apkurl have setters but no
 * getters, so nothing here reads them back.
 */
package com.sysarix.dombira.data;

/**
 * What a game result share carries.
 */
public class GameShareVo {

	/**
	 * GameOverDialog sets url, title, description, message, imgurl and apkurl before it passes the
	 * object to FlappyShareClickListener.
	 */
	private String url;

	private String title;

	private String description;

	private String message;

	private String imgurl;

	private String apkurl;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}
}
