/*
 * Runs when the top side's sowing animation ends. If the top side has not won, it either prompts
 * player two and unlocks touch, or in one-player mode schedules the computer's reply. In that case
 * computerThinking stays as it is until the search task sets it. A top win may first sweep the
 * board. finishMove always runs last.
 */
package com.veltalio.daramutu;

import com.veltalio.daramutu.logic.Rules;
import com.veltalio.oware.R;

class AfterHumanMove implements Runnable
{
	final DaraMutuActivity activity;

	AfterHumanMove(DaraMutuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!Rules.topWins(this.activity.game)) {
			if (this.activity.game.twoPlayer) {
				this.activity.showMessage(this.activity.getResources().getString(R.string.ptwo_move));
				this.activity.computerThinking = false;
			} else {
				this.activity.scheduleComputerTurn();
			}
		}
		else
		{
			// The top sweep happens only when the computer side has no seeds left.
			if (this.activity.game.countComputerSeeds() == 0) {
				this.activity.game.gatherTop(this.activity.storeSize());
			}
			this.activity.showGameOver(this.activity.game.twoPlayer ? this.activity.getResources().getString(R.string.pone_won) : this.activity.getResources().getString(R.string.human_won));
		}
		this.activity.finishMove(this.activity.game);
	}
}
