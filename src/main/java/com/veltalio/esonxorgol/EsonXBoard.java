/*
 * Board renderer that overrides only the horizontal placement of house columns.
 */
package com.veltalio.esonxorgol;

import android.graphics.Bitmap;

import com.veltalio.game.BoardRenderer;

public class EsonXBoard extends BoardRenderer {

    public EsonXBoard(int width, int height, Bitmap blue, Bitmap green, Bitmap yellow, Bitmap red, Bitmap board, Bitmap house, Bitmap store, int numHouses) {
        super(width, height, blue, green, yellow, red, board, house, store, numHouses);
    }

    @Override
    protected int columnX(int col) {
        int spacerSize = width / 9;
        // Columns are width / 9 apart after a margin of 30 spacers / (pitCount + 2); width 900 and
        // pitCount 10 give 100 and 250, so column 2 sits at x 450.
        return (spacerSize * col) + (((spacerSize * 30) / (pitCount + 2)) * 1);
    }

}
