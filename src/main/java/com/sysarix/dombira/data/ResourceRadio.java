/*
 * Holds one row of the resource_radio table as a plain bean with the same fourteen annotated
 * fields as the other Resource subclasses, id being the primary key. Every field is reached only
 * through a getter and setter pair overriding a method of Resource. Unlike the other classes, each
 * setter declares its parameter final. No constructor is declared, so every field starts null.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.orm.annotation.Column;
import com.sysarix.dombira.database.orm.annotation.PrimaryKey;
import com.sysarix.dombira.database.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "resource_radio")
public class ResourceRadio extends Resource implements Serializable {

	/**
	 * The same number is used by ResourceNew and ResourceSinger; serialization also records the
	 * class name, so matching numbers alone do not let one class's data load as another's.
	 */
	private static final long serialVersionUID = 1139385172545366314L;
	@Column(name = "title")
	private String title;

	@Column(name = "mp3")
	private String mp3;

	@Column(name = "artist")
	private String artist;

	@Column(name = "poster")
	private String poster;

	/**
	 * A String key: compare keys with equals rather than ==, and expect null before setId has been
	 * called.
	 */
	@Column(name = "id")
	@PrimaryKey
	private String id;

	/**
	 * Kept as text, so sorting durations is by character: "10" lands before "9" unless the value
	 * is parsed to a number.
	 */
	@Column(name = "duration")
	private String duration;

	/**
	 * The sole boxed Integer field; it may be null, and unboxing null to int throws
	 * NullPointerException.
	 */
	@Column(name = "m_index")
	private Integer m_index;

	@Column(name = "downloadable")
	private String downloadable;

	@Column(name = "likeRate")
	private String likeRate;

	@Column(name = "album_id")
	private String album_id;

	@Column(name = "lyric_url")
	private String lyric_url;

	@Column(name = "collect")
	private String collect;

	@Column(name = "playhits")
	private String playhits;

	@Column(name = "adv_url")
	private String adv_url;

	@Override
	public String getPlayhits() {
		return playhits;
	}

	/**
	 * The final modifier only stops the parameter from being reassigned inside the method; callers
	 * and the stored value are unaffected.
	 */
	@Override
	public void setPlayhits(final String playhits) {
		this.playhits = playhits;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public String getMp3() {
		return mp3;
	}

	@Override
	public void setMp3(final String mp3) {
		this.mp3 = mp3;
	}

	@Override
	public String getArtist() {
		return artist;
	}

	@Override
	public void setArtist(final String artist) {
		this.artist = artist;
	}

	@Override
	public String getPoster() {
		return poster;
	}

	@Override
	public void setPoster(final String poster) {
		this.poster = poster;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(final String id) {
		this.id = id;
	}

	@Override
	public String getDuration() {
		return duration;
	}

	@Override
	public void setDuration(final String duration) {
		this.duration = duration;
	}

	@Override
	public Integer getM_index() {
		return m_index;
	}

	@Override
	public void setM_index(final Integer m_index) {
		this.m_index = m_index;
	}

	@Override
	public String getDownloadable() {
		return downloadable;
	}

	@Override
	public void setDownloadable(final String downloadable) {
		this.downloadable = downloadable;
	}

	@Override
	public String getLikeRate() {
		return likeRate;
	}

	@Override
	public void setLikeRate(final String likeRate) {
		this.likeRate = likeRate;
	}

	@Override
	public String getAlbum_id() {
		return album_id;
	}

	@Override
	public void setAlbum_id(final String album_id) {
		this.album_id = album_id;
	}

	@Override
	public String getLyric_url() {
		return lyric_url;
	}

	@Override
	public void setLyric_url(final String lyric_url) {
		this.lyric_url = lyric_url;
	}

	@Override
	public String getCollect() {
		return collect;
	}

	@Override
	public void setCollect(final String collect) {
		this.collect = collect;
	}

	@Override
	public String getAdv_url() {
		return adv_url;
	}

	/**
	 * As with every setter in this class, the value, null included, is stored without any check.
	 */
	@Override
	public void setAdv_url(final String adv_url) {
		this.adv_url = adv_url;
	}

}
