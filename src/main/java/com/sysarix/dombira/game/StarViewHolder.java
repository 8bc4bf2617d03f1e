/*
 * Keeps a star row's picture button and name view in the row's tag so that recycled rows skip
 * findViewById.
 */
package com.sysarix.dombira.game;

import android.widget.ImageButton;

import com.sysarix.dombira.widget.DombiraTextView;

public final class StarViewHolder {
  public ImageButton starPic;
  public DombiraTextView nameView;
  final PicImageActivity activity;

  public StarViewHolder(PicImageActivity activity) {
    this.activity = activity;
  }
}
