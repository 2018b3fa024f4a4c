/*
 * Starts the next seed in the cloned list when the seed at index arrives; startSowing gives this
 * only to seeds that are not last, so index + 1 is always in range.
 */
package com.veltalio.daramutu.logic;

import com.veltalio.game.AnimatedSeed;

import java.util.concurrent.CopyOnWriteArrayList;

class SowNextRunnable implements Runnable {
    final Board board;
    private final CopyOnWriteArrayList stones;
    private final int index;

    SowNextRunnable(Board board, CopyOnWriteArrayList previous, int index) {
        this.board = board;
        this.stones = previous;
        this.index = index;
    }

    @Override
    public void run() {
        AnimatedSeed next = (AnimatedSeed) stones.get(index + 1);
        next.start();
    }
}
