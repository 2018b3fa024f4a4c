/*
 * Board renderer that places the pit columns at width/4.5 plus width/9 per column; with a width of
 * 900, column 0 sits at x=200 and column 2 at x=400.
 */
package com.veltalio.kalah;

import android.graphics.Bitmap;

import com.veltalio.game.BoardRenderer;

public class KalahBoard extends BoardRenderer
{

	public KalahBoard(int w, int h, Bitmap blueSeed, Bitmap greenSeed, Bitmap yellowSeed, Bitmap redSeed, Bitmap board, Bitmap house, Bitmap capture, int pits)
	{
		super(w, h, blueSeed, greenSeed, yellowSeed, redSeed, board, house, capture, pits);
	}

	@Override
	protected int columnX(int col)
	{
		return (int) (width / 4.5) + (width / 9) * col;
	}
}
