/*
 * Pairs a bitmap tile with its index, which is the row-major position ImageSplitter assigns.
 * toString prints both fields.
 */
package com.sysarix.dombira.game.pieces;

import android.graphics.Bitmap;

public class ImagePiece {

	private int index;
	private Bitmap bitmap;
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	@Override
	public String toString() {
		return "ImagePiece [index=" + index + ", bitmap=" + bitmap + "]";
	}
	
}
