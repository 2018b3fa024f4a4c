/*
 * Searches for the computer's move on a background thread and plays it on the UI thread.
 * onPreExecute shows the thinking message and sets computerThinking, which blocks taps.
 * doInBackground runs the minimax search on the board copy it is given. onPostExecute applies the
 * result only if it is still the computer's turn. The move is played on a fresh copy of the board,
 * and ComputerMoveFinisher runs when its sowing animation ends.
 */
package com.veltalio.daramutu;

import android.os.AsyncTask;

import com.veltalio.daramutu.logic.Board;
import com.veltalio.daramutu.logic.Rules;
import com.veltalio.game.Coordinate;
import com.veltalio.game.SearchNode;
import com.veltalio.oware.R;

class ComputerMoveTask extends AsyncTask<Board, Void, SearchNode>
{
	final DaraMutuActivity activity;

	ComputerMoveTask(DaraMutuActivity activity)
	{
		this.activity = activity;
	}

	protected SearchNode searchMove(Board[] params) {
		// The depth is the level plus two, so level 1 searches to depth 3 and level 3 to depth 5.
		int depth = params[0].level.getLevel() + 2;
		return this.activity.searcher.chooseMove(params[0], depth);
	}

	protected void applyComputerMove(SearchNode node) {
		// A null result ends the game: both sides are swept, then the game is a tie, or the larger
		// capture count decides the winner.
		if (node == null) {
			this.activity.game.gatherTop(this.activity.storeSize());

			this.activity.game.collectHumanSeeds();
			if (Rules.isDraw(this.activity.game)) {
				this.activity.showGameOver(this.activity.getResources().getString(R.string.tie));
			} else {
				this.activity.showGameOver(this.activity.game.computerCaptures > this.activity.game.humanCaptures ? this.activity.getResources().getString(R.string.comp_won) : this.activity.getResources().getString(R.string.human_won));
			}
		}
		else {
			// The move is applied to a copy, which replaces activity.game once sowing has started,
			// so the finisher later reads the new board.
			Board newState = this.activity.game.copy();

			Rules.applyMove(node, newState);

			newState.startSowing(node.pit, new ComputerMoveFinisher(this), new Coordinate(this.activity.gap, this.activity.offset), this.activity.offset * 2, false, this.activity);

			this.activity.game = newState;
		}
	}

	protected void reportProgress(Void [] progress)
	{
	}

	@Override
	protected SearchNode doInBackground(Board[] board)
	{
		return searchMove(board);
	}

	@Override
	protected void onPostExecute(SearchNode node)
	{
		// A new or loaded game during the search takes the computer's turn away.
		if (this.activity.game.computerTurn)
			applyComputerMove(node);
	}

	@Override
	protected void onPreExecute()
	{
		this.activity.showMessage(this.activity.getResources().getString(R.string.comp_move));
		this.activity.computerThinking = true;
	}

	@Override
	protected void onProgressUpdate(Void [] progress)
	{
		reportProgress(progress);
	}
}
