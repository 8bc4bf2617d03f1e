/*
 * Cuts a bitmap into a piece-by-piece grid of equal square tiles taken from its top-left square
 * region, and returns them as ImagePiece objects in row-major order.
 */
package com.sysarix.dombira.game.pieces;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageSplitter {
    public static List split(Bitmap bitmap, int piece) {
      List pieces = new ArrayList();

      int width  = bitmap.getWidth();
      int height = bitmap.getHeight();
      int side = Math.min(width, height);

      // Integer division drops the remainder: a 1000-pixel side with piece 3 gives 333-pixel tiles
      // and leaves one pixel row and column unused.
      int pieceWidth = side / piece;    // side length of every square piece

      for (int i = 0; i < piece; i++) {
        for (int j = 0; j < piece; j++) {
          ImagePiece imagePiece = new ImagePiece();
          imagePiece.setIndex(j + i * piece);

          int x = j * pieceWidth;
          int y = i * pieceWidth;

          imagePiece.setBitmap(Bitmap.createBitmap(bitmap, x, y, pieceWidth, pieceWidth));
          pieces.add(imagePiece);
        }
      }
      return pieces;
    }
}
