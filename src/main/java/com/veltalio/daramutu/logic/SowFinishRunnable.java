/*
 * Runs when the last seed of a sowing animation arrives and decides how the animation ends from
 * how many sprites the landing pit now holds. Fewer than four ends the sowing: onDone runs and the
 * opposite pit's seeds fly to the chosen pile. Four or more starts a relay: the houses are
 * redrawn, and DelayedSowRunnable, through SowRetryRunnable, calls startSowing on the landing pit,
 * whose new last seed gets a fresh SowFinishRunnable.
 */
package com.veltalio.daramutu.logic;

import com.veltalio.daramutu.DaraMutuActivity;
import com.veltalio.game.Coordinate;

import java.util.concurrent.CopyOnWriteArrayList;

class SowFinishRunnable implements Runnable {
    final Board board;
    private final int pit;
    private final Runnable onDone;
    private final Coordinate bounds;
    private final boolean toTop;
    private final DaraMutuActivity activity;
    private final int storeHeight;

    SowFinishRunnable(Board board, int pit, Runnable onDone, Coordinate bounds, boolean toTop, DaraMutuActivity activity, int storeHeight) {
        this.board = board;
        this.pit = pit;
        this.onDone = onDone;
        this.bounds = bounds;
        this.toTop = toTop;
        this.activity = activity;
        this.storeHeight = storeHeight;
    }

    @Override
    public void run() {
        final CopyOnWriteArrayList stones = board.movingSeeds.get(pit);
        // The size includes the seed that just arrived, matching Rules.resolveLanding, which also
        // counts after the drop.
        if (stones.size() < 4) {
            if (onDone != null) {
                onDone.run();
            }
            board.gatherPit(bounds, Rules.oppositePit(pit), toTop);
            // gatherPit leaves the list filled, so it is cleared here once its seeds have been
            // sent to the pile.
            board.movingSeeds.get(Rules.oppositePit(pit)).clear();
        } else {
            // The last pit holds four or more seeds: redraw, then sow it again after a pause.
            activity.updateHouses(board);
            activity.runOnUiThread(
                    new DelayedSowRunnable(this, pit, onDone, bounds, storeHeight, toTop, activity));
        }
    }
}
