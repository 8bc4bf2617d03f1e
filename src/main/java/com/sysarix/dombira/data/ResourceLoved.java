/*
 * Entity for resource_loved, mapped with the database.orm annotations and their name attribute. It
 * shadows all fourteen Resource fields with annotated copies because TableCreator and BaseDao see
 * only a class's declared fields. It also overrides each accessor, so code that holds it as a
 * Resource still reads and writes the stored copies.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.orm.annotation.Column;
import com.sysarix.dombira.database.orm.annotation.PrimaryKey;
import com.sysarix.dombira.database.orm.annotation.Table;

import java.io.Serializable;

/**
 * The user's loved songs; the same columns as ResourceRecent, in the table resource_loved.
 */
@Table(name = "resource_loved")
public class ResourceLoved extends Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "title")
	private String title;

	@Column(name = "mp3")
	private String mp3;

	@Column(name = "artist")
	private String artist;

	@Column(name = "poster")
	private String poster;

	/**
	 * This is the single key. BaseDao.insert therefore skips a song that is already stored,
	 * through CONFLICT_IGNORE, and get, update and delete all match on this id.
	 */
	@Column(name = "id")
	@PrimaryKey
	private String id;

	@Column(name = "duration")
	private String duration;

	/**
	 * Because it is an Integer, TableCreator makes this column INTEGER and BaseDao reads it with
	 * getInt. Every other column is TEXT and is read as a string.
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

	/**
	 * Every shadowed field needs an override like this one. Without it, the inherited Resource
	 * accessor would touch the base class's private field, and the stored value would be invisible
	 * to callers.
	 */
	@Override
	public String getPlayhits() {
		return playhits;
	}

	@Override
	public void setPlayhits(String playhits) {
		this.playhits = playhits;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getMp3() {
		return mp3;
	}

	@Override
	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}

	@Override
	public String getArtist() {
		return artist;
	}

	@Override
	public void setArtist(String artist) {
		this.artist = artist;
	}

	@Override
	public String getPoster() {
		return poster;
	}

	@Override
	public void setPoster(String poster) {
		this.poster = poster;
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * get fills this field by reflection rather than through the setter, so logic added to a
	 * setter does not run on rows loaded from the table.
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getDuration() {
		return duration;
	}

	@Override
	public void setDuration(String duration) {
		this.duration = duration;
	}

	@Override
	public Integer getM_index() {
		return m_index;
	}

	@Override
	public void setM_index(Integer m_index) {
		this.m_index = m_index;
	}

	@Override
	public String getDownloadable() {
		return downloadable;
	}

	@Override
	public void setDownloadable(String downloadable) {
		this.downloadable = downloadable;
	}

	@Override
	public String getLikeRate() {
		return likeRate;
	}

	@Override
	public void setLikeRate(String likeRate) {
		this.likeRate = likeRate;
	}

	@Override
	public String getAlbum_id() {
		return album_id;
	}

	@Override
	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	@Override
	public String getLyric_url() {
		return lyric_url;
	}

	@Override
	public void setLyric_url(String lyric_url) {
		this.lyric_url = lyric_url;
	}

	@Override
	public String getCollect() {
		return collect;
	}

	@Override
	public void setCollect(String collect) {
		this.collect = collect;
	}

	@Override
	public String getAdv_url() {
		return adv_url;
	}

	@Override
	public void setAdv_url(String adv_url) {
		this.adv_url = adv_url;
	}

}
