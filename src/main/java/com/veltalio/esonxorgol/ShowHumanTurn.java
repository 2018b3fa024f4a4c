/*
 * Callback run when the computer's sowing ends: it clears busy, refreshes the display and prompts
 * the human, then shows game over on a computer win or a tie.
 */
package com.veltalio.esonxorgol;

import com.veltalio.esonxorgol.game.Rules;
import com.veltalio.oware.R;

class ShowHumanTurn implements Runnable {
    final ComputerMoveTask task;

    ShowHumanTurn(ComputerMoveTask asyncTask) {
        this.task = asyncTask;
    }

    public void run() {
        task.activity.busy = false;
        task.activity.finishMove(task.activity.game);
        task.activity.showMessage(task.activity.getResources().getString(R.string.hum_move));
        // Only the computer's captures can change on its own move, so no human win is checked.
        if (Rules.isComputerWon(task.activity.game)) {
            task.activity.showGameOver(task.activity.getResources().getString(R.string.comp_won));
        } else if (Rules.isTie(task.activity.game)) {
            task.activity.showGameOver(task.activity.getResources().getString(R.string.tie));
        }
    }
}
