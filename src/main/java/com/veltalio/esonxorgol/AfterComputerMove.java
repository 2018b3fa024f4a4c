/*
 * Callback run when a tapped move for the computer side finishes sowing in two-player mode: unless
 * that side has won, it prompts player one and clears busy; otherwise it shows the game-over text.
 */
package com.veltalio.esonxorgol;

import com.veltalio.esonxorgol.game.Rules;
import com.veltalio.oware.R;

class AfterComputerMove implements Runnable {

    final EsonXActivity activity;

    AfterComputerMove(EsonXActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!Rules.isComputerWon(activity.game)) {
            activity.showMessage(activity.getResources().getString(R.string.pone_move));
            activity.busy = false;
        } else {
            activity.showGameOver(activity.game.twoPlayer ? activity.getResources().getString(R.string.ptwo_won) : activity.getResources().getString(R.string.comp_won));
        }
        activity.finishMove(activity.game);
    }
}
