package com.veltalio.esonxorgol.game;

import com.veltalio.esonxorgol.EsonXActivity;
import com.veltalio.game.Coordinate;

/**
 * Runs when the last seed lands: it calls the turn callback, then animates a capture if one
 * happened.
 */
class SowingFinished implements Runnable {
    final GameState game;
    private final int fromHouse;
    private final Runnable callback;
    private final Coordinate dimensions;
    private final boolean humanTurn;
    private final EsonXActivity activity;

    SowingFinished(GameState game, int fromHouse, Runnable callback, Coordinate dimensions, boolean humanTurn, EsonXActivity activity) {
        this.game = game;
        this.fromHouse = fromHouse;
        this.callback = callback;
        this.dimensions = dimensions;
        this.humanTurn = humanTurn;
        this.activity = activity;
    }

    public void run() {
        // fromHouse is already the house after the last seed, so one step back gives the house
        // that was sown last.
        int sowedHouse = Rules.previousHouse(this.fromHouse);
        int captureHouse = Rules.previousHouse(sowedHouse);

        if (this.callback != null) {
            this.callback.run();
        }

        // Same test as Rules.captureAt, here on the seed list, which already matches the counts
        // set by makeMove.
        if (Rules.isCaptureCount(this.game.movingSeeds.get(sowedHouse).size())) {
            this.game.collectPieces(this.dimensions, captureHouse, this.humanTurn);
            this.game.movingSeeds.get(captureHouse).clear();
        } else {
            activity.updateHouses(game);
        }
    }
}
