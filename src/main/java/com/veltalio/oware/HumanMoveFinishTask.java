/*
 * Runs when the computer's sowing animation ends. It returns the turn to the human by clearing
 * busy and showing the prompt, and it shows the computer's win if Rules reports one. If the upper
 * row cannot move, the lower row is collected, the upper pieces are gathered into the store on a
 * copy, and the result is shown.
 */
package com.veltalio.oware;

import com.veltalio.game.Coordinate;
import com.veltalio.oware.engine.Board;
import com.veltalio.oware.engine.Rules;

class HumanMoveFinishTask implements Runnable {
	final ComputerMoveTask task;

	HumanMoveFinishTask(ComputerMoveTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.busy = false;
		task.activity.showMessage(task.activity.getResources().getString(R.string.hum_move));
		// There is no return after this, so the row check and the score update still run.
		if (Rules.isSecondPlayerWon(task.activity.state)) {
			task.activity.showGameOver(task.activity.getResources().getString(R.string.comp_won));
		}
		if (!Rules.canMoveUpperRow(task.activity.state)) {
			// Rules changes the live board before it is copied, so the copy carries the lower-row
			// collection.
			Rules.collectLowerRow(task.activity.state);
			Board newState = task.activity.state.copy();
			newState.collectUpperPieces(new Coordinate(
					task.activity.gap, task.activity.offset * 2));
			newState.collectHumanSeeds();
			task.activity.state = newState;
			task.activity.showGameResult(task.activity.state);
		}
		task.activity.updateScores(task.activity.state);
	}

}
