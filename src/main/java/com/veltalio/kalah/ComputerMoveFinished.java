/*
 * Runs once the computer's sown seeds stop moving: it clears the computing flag, refreshes the
 * shown board, then checks for an upper-store win, a draw or an emptied side. If the computer
 * still has the turn, it schedules the computer's next move.
 */
package com.veltalio.kalah;

import com.veltalio.kalah.engine.Rules;
import com.veltalio.oware.R;

class ComputerMoveFinished
	implements
		Runnable
{
	final ComputerMoveTask task;

	ComputerMoveFinished(ComputerMoveTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.computing = false;			
		
		task.activity.finishMove(task.activity.game);
		
		task.activity.showMessage(task.activity.getResources().getString(R.string.hum_move));
		
		if(Rules.isUpperStoreWin(task.activity.game))
		{				
			if(task.activity.checkGameOver())
				return;
			
			task.activity.showGameOver(task.activity.getResources().getString(R.string.comp_won));
		}
		else
			if(Rules.isDraw(task.activity.game))					
			{
				if(task.activity.checkGameOver())
					return;
				
				task.activity.showGameOver(task.activity.getResources().getString(R.string.tie));
			}
			else
				if(task.activity.checkGameOver())
					return;
				else
				{
					// Sowing left the turn with the computer, so another delayed search is queued.
					if(task.activity.game.computerTurn)
					{
						task.activity.showMessage("Computer gets extra turn!");
						task.activity.scheduleComputerMove();	
					}													
				}							
	}
}
