/*
 * Runs when a two-player game's bottom-side sowing animation ends. Unless the bottom side has won,
 * it prompts player one and clears computerThinking so taps are accepted again. If the bottom side
 * has won, it ends the game.
 */
package com.veltalio.daramutu;

import com.veltalio.daramutu.logic.Rules;
import com.veltalio.oware.R;

class AfterComputerMove implements Runnable
{
	final DaraMutuActivity activity;

	AfterComputerMove(DaraMutuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!Rules.bottomWins(this.activity.game)) {
			this.activity.showMessage(this.activity.getResources().getString(R.string.pone_move));
			this.activity.computerThinking = false;
		} else {
			// The sweep by gatherBottom only happens when the human side is empty.
			if (this.activity.game.countHumanSeeds() == 0) {
				this.activity.game.gatherBottom(this.activity.storeSize());
			}
			this.activity.showGameOver(this.activity.game.twoPlayer ? this.activity.getResources().getString(R.string.ptwo_won) : this.activity.getResources().getString(R.string.human_won));
		}
		// finishMove runs on both paths, after the prompt or the game-over message is set.
		this.activity.finishMove(this.activity.game);
	}
}
