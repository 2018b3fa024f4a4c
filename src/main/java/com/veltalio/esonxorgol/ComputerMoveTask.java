/*
 * Runs the computer's search off the UI thread as an AsyncTask: onPreExecute shows the thinking
 * message and sets busy, doInBackground searches a copy of the state, and onPostExecute sows the
 * chosen move on a fresh copy of the current game, ending in ShowHumanTurn.
 */
package com.veltalio.esonxorgol;

import android.os.AsyncTask;

import com.veltalio.esonxorgol.game.GameState;
import com.veltalio.esonxorgol.game.Rules;
import com.veltalio.game.Coordinate;
import com.veltalio.game.SearchNode;
import com.veltalio.oware.R;

class ComputerMoveTask extends AsyncTask {
    final EsonXActivity activity;

    ComputerMoveTask(EsonXActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showMessage(activity.getResources().getString(R.string.comp_move));
        activity.busy = true;
    }

    protected SearchNode computeMove(GameState... state) {
        // Depth is the level minus one; with getLevel() returning 3, bestMove searches 2 levels
        // below each root move, so it looks 3 moves ahead.
        return activity.searcher.bestMove(state[0], state[0].level.getLevel() - 1);
    }

    protected void applyMove(SearchNode move) {
        GameState newState = activity.game.copy();
        Rules.makeMove(move, newState);
        // false marks the computer side, so a capture at the end of this sowing goes to
        // leftCaptures.
        newState.sowFromHouse(move.pit, new ShowHumanTurn(this), new Coordinate(activity.gap, activity.offset), activity.offset * 2, false, activity);
        activity.game = newState;
    }

    protected void updateProgress(Void... values) {
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The cast holds because StartComputerTask passes a GameState[] as the whole varargs
        // array.
        return this.computeMove((GameState[]) objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        // A new or loaded game during the search takes the computer's turn away.
        if (activity.game.computerTurn) {
            this.applyMove((SearchNode) object);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        this.updateProgress((Void[]) values);
    }
}
