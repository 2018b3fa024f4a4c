/*
 * Runs when the first player's sowing animation ends. A first-player win shows game over and
 * leaves busy set. Otherwise, in two-player mode it prompts player two, clears busy and ends the
 * game if the lower row cannot move. In one-player mode it schedules the computer's move, and busy
 * stays set until HumanMoveFinishTask clears it.
 */
package com.veltalio.oware;

import com.veltalio.game.Coordinate;
import com.veltalio.oware.engine.Rules;

class PlayerMoveFinishedTask implements Runnable {
	final GameActivity activity;

	PlayerMoveFinishedTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Rules.isFirstPlayerWon(activity.state)) {
			activity.showGameOver(activity.state.twoPlayer ? activity
					.getResources().getString(R.string.pone_won) : activity
					.getResources().getString(R.string.human_won));
		} else {
			if (activity.state.twoPlayer) {
				activity.showMessage(activity.getResources().getString(R.string.ptwo_move));
				activity.busy = false;
				// With no move on the lower row, the remaining pieces are collected and player two
				// is declared the winner.
				if (!Rules.canMoveLowerRow(activity.state)) {
					activity.state.collectLowerPieces(
							new Coordinate(activity.gap, activity.offset * 2));
					activity.state.collectComputerSeeds();
					activity.updateScores(activity.state);
					activity.showGameOver(activity.getResources().getString(R.string.ptwo_won));
				}
			} else {
				// Schedule a delayed AI move task
				activity.scheduleComputerMove();
			}
		}
		// This runs on every path, so the scores include any seeds just collected.
		activity.updateScores(activity.state);
	}
}
