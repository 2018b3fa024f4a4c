/*
 * Runs when a sowing's last sprite arrives: it runs the after-move callback, then, if the house
 * past the landing house holds 2 to 5 sprites, sends the next house's sprites to a store and
 * empties it, else refreshes the houses.
 */
package com.veltalio.esonxorgol.game;

import com.veltalio.esonxorgol.EsonXActivity;
import com.veltalio.game.Coordinate;

class SowingFinished implements Runnable {
    final GameState game;
    private final int lastHouse;
    private final Runnable callback;
    private final Coordinate dimensions;
    private final boolean humanTurn;
    private final EsonXActivity activity;

    SowingFinished(GameState game, int lastHouse, Runnable callback, Coordinate dimensions, boolean humanTurn, EsonXActivity activity) {
        this.game = game;
        this.lastHouse = lastHouse;
        this.callback = callback;
        this.dimensions = dimensions;
        this.humanTurn = humanTurn;
        this.activity = activity;
    }

    public void run() {
        // As in Rules.captureAt, the house after the last seed's house decides, and the one after
        // it is captured.
        int nextHouse = Rules.previousHouse(this.lastHouse);
        int captureHouse = Rules.previousHouse(nextHouse);

        // The callback runs first, so turn messages and game-over checks come before capture
        // sprites start moving.
        if (this.callback != null) {
            this.callback.run();
        }

        // Counts sprites rather than pits, relying on the two matching.
        if (Rules.isCaptureCount(this.game.movingSeeds.get(nextHouse).size())) {
            this.game.collectPieces(this.dimensions, captureHouse, this.humanTurn);
            this.game.movingSeeds.get(captureHouse).clear();
        } else {
            activity.updateHouses(game);
        }
    }
}
