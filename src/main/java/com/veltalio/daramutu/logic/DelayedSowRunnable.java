/*
 * Waits 400 ms and then posts a SowRetryRunnable, which sows the landing pit again.
 * SowFinishRunnable hands this runnable to the activity's UI thread, so the Handler created in run
 * is tied to that thread's Looper and the retry runs there too; on a thread without a Looper, new
 * Handler() would throw.
 */
package com.veltalio.daramutu.logic;

import android.os.Handler;

import com.veltalio.daramutu.DaraMutuActivity;
import com.veltalio.game.Coordinate;

class DelayedSowRunnable implements Runnable {
    /**
     * Kept so that SowRetryRunnable can reach the board through parent.parent.
     */
    final SowFinishRunnable parent;
    private final int pit;
    private final Runnable onDone;
    private final Coordinate bounds;
    private final int storeHeight;
    private final boolean toTop;
    private final DaraMutuActivity activity;

    DelayedSowRunnable(SowFinishRunnable parent, int pit, Runnable onDone, Coordinate bounds, int storeHeight, boolean toTop, DaraMutuActivity activity) {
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
        final SowRetryRunnable retryRunnable = new SowRetryRunnable(this, pit, onDone, bounds, storeHeight, toTop, activity);
        new Handler().postDelayed(retryRunnable, 400);
    }
}
