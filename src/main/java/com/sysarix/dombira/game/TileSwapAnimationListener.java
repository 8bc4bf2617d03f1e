/*
 * Finishes a two-tile swap when its animation ends. While it animates, both real tiles are hidden
 * and the layout is locked. At the end each tile takes the bitmap passed for it and the other
 * tile's tag. The layout then drops its selection, clears the swap layer, checks for a win and
 * unlocks.
 */
package com.sysarix.dombira.game;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

class TileSwapAnimationListener implements Animation.AnimationListener {
  final GamePintuLayout pintuLayout;
  private final Bitmap firstBitmap;
  private final Bitmap secondBitmap;

  TileSwapAnimationListener(GamePintuLayout layout, Bitmap firstBitmap, Bitmap secondBitmap) {
    this.pintuLayout = layout;
    this.firstBitmap = firstBitmap;
    this.secondBitmap = secondBitmap;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    pintuLayout.firstTile.setVisibility(View.INVISIBLE);
    pintuLayout.secondTile.setVisibility(View.INVISIBLE);
    pintuLayout.locked = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Both tags are read before any setTag call, because each setTag overwrites a value the other
    // tile still needs.
    String firstTag = (String) pintuLayout.firstTile.getTag();
    String secondTag = (String) pintuLayout.secondTile.getTag();
    pintuLayout.firstTile.setImageBitmap(firstBitmap);
    pintuLayout.secondTile.setImageBitmap(secondBitmap);
    pintuLayout.firstTile.setTag(secondTag);
    pintuLayout.secondTile.setTag(firstTag);
    pintuLayout.firstTile.setVisibility(View.VISIBLE);
    pintuLayout.secondTile.setVisibility(View.VISIBLE);
    pintuLayout.secondTile = pintuLayout.firstTile = null;
    pintuLayout.swapLayer.removeAllViews();
    // The win check runs on the final arrangement before locked is cleared.
    pintuLayout.checkWin();
    pintuLayout.locked = false;
  }
}
