/*
 * Runs on the UI thread once the computer's sowing animation ends. It clears the touch lock,
 * refreshes the board through finishMove and prompts the human, then checks whether the game is
 * over. A bottom win or a draw ends the game at once. If the top side has no stones left, the
 * board is swept, the computer's seeds are collected, and the captures decide the result.
 */
package com.veltalio.daramutu;

import com.veltalio.daramutu.logic.Rules;
import com.veltalio.oware.R;

class ComputerMoveFinisher implements Runnable
{
	final ComputerMoveTask task;

	ComputerMoveFinisher(ComputerMoveTask task)
	{
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.computerThinking = false;

		this.task.activity.finishMove(this.task.activity.game);
		this.task.activity.showMessage(this.task.activity.getResources().getString(R.string.hum_move));

		if (Rules.bottomWins(this.task.activity.game)) {
			String extra = "";

			// If the human is also out of stones, the board is swept and the message says why the
			// game ended.
			if (!Rules.hasStonesOnTop(this.task.activity.game)) {
				this.task.activity.game.gatherBottom(this.task.activity.storeSize());
				extra = "\nHuman had no move!";
			}
			this.task.activity.showGameOver(this.task.activity.getResources().getString(R.string.comp_won) + extra);
		} else if (Rules.isDraw(this.task.activity.game)) {
			this.task.activity.showGameOver(this.task.activity.getResources().getString(R.string.tie));
		} else if (!Rules.hasStonesOnTop(this.task.activity.game)) {
			this.task.activity.game.gatherBottom(this.task.activity.storeSize());

			this.task.activity.game.collectComputerSeeds();
			// Only a strictly greater computer count shows the computer's win, so equal captures,
			// such as 24 and 24, show the human-won message.
			this.task.activity.showGameOver(this.task.activity.game.computerCaptures > this.task.activity.game.humanCaptures ? this.task.activity.getResources().getString(R.string.comp_won) + "\nHuman had no move!" : this.task.activity.getResources().getString(R.string.human_won));
		}
	}
}
