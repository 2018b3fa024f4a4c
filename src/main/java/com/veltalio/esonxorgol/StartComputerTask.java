package com.veltalio.esonxorgol;

import com.veltalio.esonxorgol.game.GameState;

/**
 * Searches on a copy, so the search's make and undo never touch the state being drawn.
 */
class StartComputerTask implements Runnable {

    final PostComputerMove outer;

    StartComputerTask(PostComputerMove post) {
        outer = post;
    }

    public void run() {
        // A new or loaded game in the pause leaves no computer's turn to search for.
        if (outer.activity.game.computerTurn) {
            new ComputerMoveTask(outer.activity).execute(new GameState[]{outer.activity.game.copy()});
        }
    }
}
