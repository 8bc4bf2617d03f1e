/*
 * Holds the two halves of a search result: a raw list of singer matches and a raw list of music
 * matches.
 */
package com.sysarix.dombira.data;

import java.util.ArrayList;

public class ResultInfo {
	
	private ArrayList singerResult; //歌手查询结果
	
	private ArrayList musicResult;//歌曲查询结果

	/**
	 * Stores the given lists by reference without copying, so later changes to them show through
	 * the getters.
	 */
	public ResultInfo(ArrayList singerResult, ArrayList musicResult) {
		super();
		this.singerResult = singerResult;
		this.musicResult = musicResult;
	}

	/**
	 * Starts with two empty lists, so both getters return non-null until a setter replaces them.
	 */
	public ResultInfo() {
		super();
		this.singerResult = new ArrayList();
		this.musicResult = new ArrayList();
	}

	public ArrayList getSingerResult() {
		return singerResult;
	}

	public void setSingerResult(ArrayList singerResult) {
		this.singerResult = singerResult;
	}

	public ArrayList getMusicResult() {
		return musicResult;
	}

	public void setMusicResult(ArrayList musicResult) {
		this.musicResult = musicResult;
	}
	
	
}
