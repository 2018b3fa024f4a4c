/*
 * Sprite callback from sowFromHouse that starts the sprite after index in the sowing list,
 * chaining sprites one at a time; it is only set where a next sprite exists.
 */
package com.veltalio.esonxorgol.game;

import com.veltalio.game.AnimatedSeed;

import java.util.concurrent.CopyOnWriteArrayList;

class NextPieceStep implements Runnable {
    final GameState game;
    private final CopyOnWriteArrayList pieces;
    private final int index;

    NextPieceStep(GameState game, CopyOnWriteArrayList pieces, int index) {
        this.game = game;
        this.pieces = pieces;
        this.index = index;
    }

    public void run() {
        ((AnimatedSeed) this.pieces.get(this.index + 1)).start();
    }
}
