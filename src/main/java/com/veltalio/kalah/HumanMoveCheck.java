/*
 * Runs when the first player's sown seeds land and reports a lower-store win. In two-player mode
 * it announces whose turn follows and frees input. Against the computer it reports a draw, ends
 * the game on an emptied side, queues the computer's move or grants an extra turn. The display is
 * refreshed last unless the game-over check has already done so.
 */
package com.veltalio.kalah;

import com.veltalio.kalah.engine.Rules;
import com.veltalio.oware.R;

class HumanMoveCheck
	implements
		Runnable
{
	final KalahActivity activity;

	HumanMoveCheck(KalahActivity act)
	{
		activity = act;
	}

	@Override
	public void run()
	{
		if(Rules.isLowerStoreWin(activity.game))
		{
			if(activity.checkGameOver())
				return;
				
			activity.showGameOver(activity.game.twoPlayer ? activity.getResources().getString(R.string.pone_won) : activity.getResources().getString(R.string.human_won));
		}
		else
		{
			if(activity.game.twoPlayer)
			{
				if(activity.checkGameOver())
					return;
				
				if(!activity.game.computerTurn)
					activity.showMessage("Player one get's an extra turn");
				else
					activity.showMessage(activity.getResources().getString(R.string.ptwo_move));
				
				// Clearing computing lets onTouchEvent accept the next tap.
				activity.computing = false;
			}
			else
				if(Rules.isDraw(activity.game))					
				{
					if(!activity.checkGameOver())
						activity.showGameOver(activity.getResources().getString(R.string.tie));
					return;
				}
				else
					if(activity.checkGameOver())
						return;
					else
						if(activity.game.computerTurn)
							activity.scheduleComputerMove();
						else
							activity.showMessage("You get an extra turn!");			
		}
		
		activity.finishMove(activity.game);
	}

}
