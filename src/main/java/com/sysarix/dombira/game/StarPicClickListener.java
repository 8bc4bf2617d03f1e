/*
 * Holds one row's drawable id and passes it to PicImageActivity.selectPicture on tap, which
 * restarts the puzzle with that picture.
 */
package com.sysarix.dombira.game;

import android.view.View;

class StarPicClickListener implements View.OnClickListener {
  final PicImageAdapter adapter;
  private final Integer starPicRes;

  StarPicClickListener(PicImageAdapter adapter, Integer starPicRes) {
    this.adapter = adapter;
    this.starPicRes = starPicRes;
  }

  @Override
  public void onClick(View v) {
    adapter.picActivity.selectPicture(starPicRes);
  }
}
