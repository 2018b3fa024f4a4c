/*
 * Picks a move for the board, searching to the given depth.
 */
package com.veltalio.oware.engine;

import com.veltalio.game.SearchNode;

public interface MoveChooser {

	public SearchNode chooseMove(Board current, int searchDepth);
}
