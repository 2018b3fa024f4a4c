/*
 * Restarts the sowing animation from the landing pit after the pause, reaching the board through
 * its DelayedSowRunnable parent and that runnable's SowFinishRunnable parent. It passes onDone,
 * bounds, storeHeight, toTop and activity on unchanged, so the relay ends the same way as the
 * first sowing.
 */
package com.veltalio.daramutu.logic;

import com.veltalio.daramutu.DaraMutuActivity;
import com.veltalio.game.Coordinate;

class SowRetryRunnable implements Runnable {
    final DelayedSowRunnable parent;
    private final int pit;
    private final Runnable onDone;
    private final Coordinate bounds;
    private final int storeHeight;
    private final boolean toTop;
    private final DaraMutuActivity activity;

    SowRetryRunnable(DelayedSowRunnable parent, int pit, Runnable onDone, Coordinate bounds, int storeHeight, boolean toTop, DaraMutuActivity activity) {
        this.parent = parent;
        this.pit = pit;
        this.onDone = onDone;
        this.bounds = bounds;
        this.storeHeight = storeHeight;
        this.toTop = toTop;
        this.activity = activity;
    }

    @Override
    public void run() {
        parent.parent.board.startSowing(pit, onDone, bounds, storeHeight, toTop, activity);
    }
}
