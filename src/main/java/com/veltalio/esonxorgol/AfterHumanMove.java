/*
 * Callback run when player one's sowing ends: on a win it shows game over; in two-player mode it
 * prompts player two and clears busy; against the computer it starts the delayed search chain.
 */
package com.veltalio.esonxorgol;

import com.veltalio.esonxorgol.game.Rules;
import com.veltalio.oware.R;

class AfterHumanMove implements Runnable {
    final EsonXActivity activity;

    AfterHumanMove(EsonXActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!Rules.isHumanWon(activity.game)) {
            if (activity.game.twoPlayer) {
                activity.showMessage(activity.getResources().getString(R.string.ptwo_move));
                activity.busy = false;
            } else {
                // busy is left as it is here; the task's onPreExecute sets it once the search
                // starts.
                activity.scheduleComputerMove();
            }
        } else {
            activity.showGameOver(activity.game.twoPlayer ? activity.getResources().getString(R.string.pone_won) : activity.getResources().getString(R.string.human_won));
        }
        activity.finishMove(activity.game);
    }
}
