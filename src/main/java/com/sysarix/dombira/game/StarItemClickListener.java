/*
 * Row listener set by PicImageAdapter. Its onClick is empty, so a tap on the row outside the
 * picture does nothing.
 */
package com.sysarix.dombira.game;

import android.view.View;

class StarItemClickListener implements View.OnClickListener {
  final PicImageAdapter adapter;

  StarItemClickListener(PicImageAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
  }
}
