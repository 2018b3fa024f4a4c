/*
 * Runs when player two's sown seeds land and reports an upper-store win. Otherwise it ends the
 * game if a side is empty, announces whose turn follows and frees input. It then refreshes the
 * display unless the game-over check already did.
 */
package com.veltalio.kalah;

import com.veltalio.kalah.engine.Rules;
import com.veltalio.oware.R;

class PlayerTwoMoveCheck
	implements
		Runnable
{
	final KalahActivity activity;

	PlayerTwoMoveCheck(KalahActivity act)
	{
		activity = act;
	}

	@Override
	public void run()
	{
		if(Rules.isUpperStoreWin(activity.game))
		{
			if(activity.checkGameOver())
				return;
				
			activity.showGameOver(activity.game.twoPlayer ? activity.getResources().getString(R.string.ptwo_won) : activity.getResources().getString(R.string.human_won));
		}
		else
		{
			if(activity.checkGameOver())
				return;
			
			if(activity.game.computerTurn)
				activity.showMessage("Player two get's an extra turn");
			else
				activity.showMessage(activity.getResources().getString(R.string.pone_move));
			
			activity.computing = false;				
		}
		
		activity.finishMove(activity.game);
	}

}
