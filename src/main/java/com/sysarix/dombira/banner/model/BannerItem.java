/*
 * Maps one row of the banner_item table through the app's ORM annotations, with id as primary key
 * and each column named after its field. Only title, imgUrl and pageUrl have getters; the banner
 * pages read imgUrl, and the click that opens MoreMusicActivity reads all three.
 */
package com.sysarix.dombira.banner.model;

import com.sysarix.dombira.database.orm.annotation.Column;
import com.sysarix.dombira.database.orm.annotation.PrimaryKey;
import com.sysarix.dombira.database.orm.annotation.Table;

/**
 * A home page banner: its picture and the page it opens.
 */
@Table(name = "banner_item")
public class BannerItem {

	@Column(name = "id")
	@PrimaryKey
	private String id;

	@Column(name = "title")
	private String title;

	@Column(name = "mc")
	private String mc;

	@Column(name = "imgUrl")
	private String imgUrl;

	@Column(name = "pageUrl")
	private String pageUrl;

	@Column(name = "type")
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setType(String type) {
		this.type = type;
	}
}
