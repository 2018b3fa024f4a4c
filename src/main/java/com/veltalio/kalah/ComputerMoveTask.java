/*
 * Runs the computer's search off the UI thread on a copy of the board. Back on the UI thread, it
 * plays the chosen pit by sowing a fresh copy and animating the seeds, and ComputerMoveFinished is
 * called when the animation ends. A null result means no move was found, so the remaining seeds
 * are swept into the stores and the game is settled.
 */
package com.veltalio.kalah;

import android.os.AsyncTask;

import com.veltalio.game.Coordinate;
import com.veltalio.game.SearchNode;
import com.veltalio.kalah.engine.Rules;
import com.veltalio.kalah.engine.SeedBoard;
import com.veltalio.oware.R;

class ComputerMoveTask extends AsyncTask<SeedBoard, Void, SearchNode>
{
	final KalahActivity activity;
	
	ComputerMoveTask(final KalahActivity activity)
	{
		this.activity = activity;
	}			
	
	protected SearchNode computeMove(SeedBoard... states)
	{
		// Search depth is the level plus two, so a level of 1 searches 3 plies.
		return this.activity.ai.bestMove(states[0], states[0].level.getLevel() + 2);
	}
	
	protected void applyMove(SearchNode bestMove)
	{
		if(bestMove == null)						
		{
			activity.game.collectSecondHalf(activity.storeSize());
			activity.game.collectHumanSeeds();
			
			if(Rules.isDraw(activity.game))
				activity.showGameOver(activity.getResources().getString(R.string.tie));
			else
				activity.showGameOver(activity.game.computerCaptures > activity.game.humanCaptures ? activity.getResources().getString(R.string.comp_won) : activity.getResources().getString(R.string.human_won));
		}
		else
		{
			SeedBoard newState = activity.game.copy();
			Rules.sow(bestMove, newState);
			newState.moveSeeds(bestMove.pit, new ComputerMoveFinished(this), new Coordinate(activity.gap, activity.offset), activity.offset * 2, false, activity);
			// Sowing works on a copy, so the old game keeps its board until this swap.
			activity.game = newState;
		}
	}
	
	protected void onProgress(Void... progress)
	{				
	}


	@Override
	protected SearchNode doInBackground(SeedBoard... state)
	{
		return computeMove(state);			
	}

	@Override
	protected void onPostExecute(SearchNode result)
	{
		// A new or loaded game during the search takes the computer's turn away.
		if(activity.game.computerTurn)
			applyMove(result);
	}

	@Override
	protected void onPreExecute()
	{
		activity.showMessage(activity.getResources().getString(R.string.comp_move));
		activity.computing = true;	
	}

	@Override
	protected void onProgressUpdate(Void... values)
	{
		onProgress(values);		
	}
}
