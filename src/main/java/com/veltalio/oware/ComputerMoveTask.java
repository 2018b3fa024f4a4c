/*
 * Runs the computer's move search off the UI thread. onPreExecute shows the thinking message and
 * sets busy, which blocks touches and undo. doInBackground asks the activity's moveStrategy for a
 * move on the board copy it was given. onPostExecute then works on the UI thread: a null result
 * ends the game by collecting the seeds and showing the result, while a move is applied to a fresh
 * copy and animated, and HumanMoveFinishTask hands the turn back.
 */
package com.veltalio.oware;

import android.os.AsyncTask;

import com.veltalio.game.Coordinate;
import com.veltalio.game.SearchNode;
import com.veltalio.oware.engine.Board;
import com.veltalio.oware.engine.Rules;

class ComputerMoveTask extends AsyncTask<Board, Void, SearchNode> {
	final GameActivity activity;

	ComputerMoveTask(GameActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		activity.showMessage(activity.getResources().getString(R.string.comp_move));
		activity.busy = true;
	}

	protected SearchNode computeMove(Board... state) {
		// Only the first board is searched, at the level stored on that copy.
		return activity.moveStrategy.chooseMove(state[0], state[0].level.getLevel());
	}

	protected void handleProgress(Void... progress) {
	}

	protected void onMoveComputed(SearchNode choosenMove) {
		// The move is applied to a copy so that the Board objects already pushed onto the undo
		// history stay unchanged.
		Board newState = activity.state.copy();
		if (choosenMove == null) {
			newState.collectComputerSeeds();
			newState.collectLowerPieces(new Coordinate(activity.gap, activity.offset * 2));
			activity.state = newState;
			activity.updateScores(activity.state);
			activity.showGameResult(activity.state);
		} else {
			Rules.applyMove(choosenMove, newState);
			// The copy replaces state right after the animation starts, so GameView draws the
			// copy's moving seeds; HumanMoveFinishTask runs when the sowing finishes.
			newState.animateSow(choosenMove.pit, new HumanMoveFinishTask(this), new Coordinate(activity.gap, activity.offset), activity.offset * 2);
			activity.state = newState;
		}
	}

	@Override
	protected SearchNode doInBackground(Board... params) {
		return computeMove(params);
	}

	@Override
	protected void onPostExecute(SearchNode result) {
		// A new or loaded game during the search takes the computer's turn away.
		if (activity.state.computerTurn)
			onMoveComputed(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		handleProgress(values);
	}
}
