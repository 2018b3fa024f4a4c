/*
 * Adapts the shared board renderer to this game by overriding only how a column number maps to an
 * x position.
 */
package com.veltalio.daramutu;

import android.graphics.Bitmap;

import com.veltalio.game.BoardRenderer;

public class DaraMutuBoardRenderer extends BoardRenderer
{
	public DaraMutuBoardRenderer(int viewWidth, int viewHeight, Bitmap blueSeed, Bitmap greenSeed, Bitmap yellowSeed, Bitmap redSeed, Bitmap boardImage, Bitmap spaceImage, Bitmap captureImage, int pits)
	{
		super(viewWidth, viewHeight, blueSeed, greenSeed, yellowSeed, redSeed, boardImage, spaceImage, captureImage, pits);
	}

	@Override
	protected int columnX(int column)
	{
		int offset = this.width / 10;
		// For example, with width 1000 and pitCount 6, offset is 100 and spacing is 3200/8 = 400,
		// so column 0 sits at x 400 and each further column adds 100.
		int spacing = offset * 32 / (this.pitCount + 2);
		return offset * column + spacing;
	}
}
