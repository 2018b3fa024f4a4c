/*
 * Draws the Oware board with the BoardRenderer drawing code, passing the size, seed and board
 * bitmaps and pit count through, and only changes where pit columns sit horizontally.
 */
package com.veltalio.oware;

import android.graphics.Bitmap;

import com.veltalio.game.BoardRenderer;

public class OwareBoardGraphics extends BoardRenderer {

	public OwareBoardGraphics(int boardWidth, int boardHeight,
			Bitmap blueSeed, Bitmap greenSeed, Bitmap yellowSeed,
			Bitmap redSeed, Bitmap boardArt, Bitmap houseArt,
			Bitmap captureArt, int pitCount) {
		super(boardWidth, boardHeight, blueSeed, greenSeed, yellowSeed, redSeed,
				boardArt, houseArt, captureArt, pitCount);
	}

	@Override
	protected int columnX(int column) {
		// Column 0 sits at width / 4.5 and each later column is width / 9 further on; for width
		// 900, column 0 is at 200 and column 1 at 300.
		return (int) (width / 4.5) + (this.width / 9) * column;
	}

}
