/*
 * Orders ImagePieces by coin flip: each comparison ignores both pieces and returns 1 or -1 with
 * about equal odds, never 0.
 */
package com.sysarix.dombira.game;

import com.sysarix.dombira.game.pieces.ImagePiece;

import java.util.Comparator;

class RandomOrderComparator implements Comparator {
  final GamePintuLayout layout;

  RandomOrderComparator(GamePintuLayout layout) {
    this.layout = layout;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return randomCompare((ImagePiece) o1, (ImagePiece) o2);
  }

  public int randomCompare(ImagePiece a, ImagePiece b) {
    return (Math.random() > 0.5) ? 1 : -1;
  }
}
