/*
 * Runs when the second human's sowing animation ends in two-player mode. It prompts player one and
 * shows game over if the second player has won, leaving busy set. Otherwise it clears busy, and if
 * the upper row cannot move it collects those pieces and declares player one the winner.
 */
package com.veltalio.oware;

import com.veltalio.game.Coordinate;
import com.veltalio.oware.engine.Rules;

class PlayerOneTurnTask implements Runnable {
	final GameActivity activity;
	
	PlayerOneTurnTask(GameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The prompt is shown before the win check, so a game-over display comes after it.
		activity.showMessage(activity.getResources().getString(R.string.pone_move));
		if (Rules.isSecondPlayerWon(activity.state)) {
			activity.showGameOver(activity.getResources().getString(R.string.ptwo_won));
		} else {
			activity.busy = false;
			if (!Rules.canMoveUpperRow(activity.state)) {
				activity.state.collectUpperPieces(new Coordinate(activity.gap, activity.offset * 2));
				activity.state.collectHumanSeeds();
				activity.updateScores(activity.state);
				activity.showGameOver(activity.getResources().getString(R.string.pone_won));
			}
		}
		activity.updateScores(activity.state);
	}
}
