/*
 * Serializable song bean with plain fields and accessors. The stored subclasses shadow every field
 * and override every accessor, so on those subclasses these private fields stay unset and all
 * reads and writes reach the subclass copies. This class has no table annotation, so it cannot be
 * handed to TableCreator or BaseDao itself.
 */
package com.sysarix.dombira.data;

import java.io.Serializable;

/**
 * A song, online or local. The stored kinds (ResourceNew, ResourceRecent and the others) extend it
 * with their own annotated fields; this class carries no table of its own.
 */
public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * Stored as a String; nothing here checks its form.
	 */
	private String mp3;
	private String artist;
	private String poster;
	/**
	 * Identifier of the song; in ResourceLoved the matching field is the table's primary key,
	 * which BaseDao.get and delete match on.
	 */
	private String id;
	/**
	 * Kept as text, like likeRate, collect and playhits, so any arithmetic on these values needs
	 * parsing by the caller.
	 */
	private String duration;
	/**
	 * This is the only field that is not a String. In an annotated subclass an Integer becomes an
	 * INTEGER column that BaseDao reads with getInt, while every other field becomes TEXT.
	 */
	private Integer m_index;
	private String downloadable;
	private String likeRate;
	private String album_id;
	private String lyric_url;
	private String collect;
	private String playhits;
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
