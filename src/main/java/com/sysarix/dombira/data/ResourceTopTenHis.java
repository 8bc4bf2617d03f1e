/*
 * Mirrors ResourceTopTen field for field but maps to the "resource_topten_his" table. Each
 * annotated field binds to the column named in its @Column, with id as the @PrimaryKey. Accessors
 * only read and write the fields, with no validation or conversion. It also extends Resource, so
 * it can be handled wherever a Resource is accepted.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.sqlite.annotation.Column;
import com.sysarix.dombira.database.sqlite.annotation.PrimaryKey;
import com.sysarix.dombira.database.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * 排行TOP10
 */
@Table(value="resource_topten_his")
public class ResourceTopTenHis extends Resource implements Serializable{
	
	/**
	 * This is the same constant as in ResourceTopTen. Because the class names differ, the shared
	 * value does not make the two serialized forms interchangeable.
	 */
	private static final long serialVersionUID = -2828967544716781711L;

	@Column(value="title")
	private String title;
	
	 @Column(value="mp3")
	private String mp3;
	
	 @Column(value="artist")
	private String artist;
	
	 @Column(value="poster")
	private String poster;
	
	 /**
	  * This field is the row key, stored as text, so two rows with ids "1" and "01" count as
	  * different keys.
	  */
	 @PrimaryKey
	 @Column(value="id")
	private String id;
	
	 @Column(value="duration")
	private String duration;
	
	 /**
	  * A boxed Integer is the only non-text column, and it can be null when nothing was assigned.
	  */
	 @Column(value="m_index")
	private Integer m_index;
		
	 @Column(value="downloadable")
	private String downloadable;
	
	 /**
	  * The column name is used verbatim, so it stays mixed case unlike the underscored names
	  * around it.
	  */
	 @Column(value="likeRate")
	private String likeRate;
	
	 @Column(value="album_id")
	private String album_id;
	
	 @Column(value="lyric_url")
	private String lyric_url;
	
	 @Column(value="collect")
	private String collect;
	
	 @Column(value="playhits")
	private String playhits;
	
	 @Column(value="adv_url")
	private String adv_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMp3() {
		return mp3;
	}

	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Gives null rather than a default number when the index was never set, so unboxing it
	 * straight into an int would throw.
	 */
	public Integer getM_index() {
		return m_index;
	}

	public void setM_index(Integer m_index) {
		this.m_index = m_index;
	}

	public String getDownloadable() {
		return downloadable;
	}

	public void setDownloadable(String downloadable) {
		this.downloadable = downloadable;
	}

	public String getLikeRate() {
		return likeRate;
	}

	public void setLikeRate(String likeRate) {
		this.likeRate = likeRate;
	}

	public String getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public String getLyric_url() {
		return lyric_url;
	}

	public void setLyric_url(String lyric_url) {
		this.lyric_url = lyric_url;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getPlayhits() {
		return playhits;
	}

	public void setPlayhits(String playhits) {
		this.playhits = playhits;
	}

	public String getAdv_url() {
		return adv_url;
	}

	public void setAdv_url(String adv_url) {
		this.adv_url = adv_url;
	}
	
	
}
