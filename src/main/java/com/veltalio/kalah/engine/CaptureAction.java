/*
 * Runs when the last animated seed of a move lands. It first runs the caller's afterMove. Then, if
 * that seed ended in a pit rather than a store, it either sweeps that pit and the opposite pit
 * into the mover's store or asks the activity to redraw the houses.
 */
package com.veltalio.kalah.engine;

import com.veltalio.game.Coordinate;
import com.veltalio.kalah.KalahActivity;

class CaptureAction implements Runnable {
	final SeedBoard owner;
	private final Runnable afterMove;
	private final int lastPit;
	private final boolean lowerSide;
	private final Coordinate seedDimensions;
	private final KalahActivity activity;

	CaptureAction(SeedBoard owner, Runnable afterMove, int lastPit,
			boolean lowerSide, Coordinate seedDimensions,
			KalahActivity activity) {
		this.owner = owner;
		this.afterMove = afterMove;
		this.lastPit = lastPit;
		this.lowerSide = lowerSide;
		this.seedDimensions = seedDimensions;
		this.activity = activity;
	}
	@Override
	public void run() {
		if (afterMove != null) {
			afterMove.run();
		}
		// nothing more to do when the last seed ended in a store
		if (lastPit != Integer.MAX_VALUE && lastPit != Integer.MIN_VALUE) {
			// A capture needs exactly one seed in the landing pit and a non-empty opposite pit;
			// for example, pit 3 pairs with pit 11 - 3 = 8.
			if (owner.movingSeeds.get(lastPit).size() == 1
					&& owner.movingSeeds.get(Rules.oppositePit(lastPit)).size() > 0) {
				// capture only when the last seed landed on the mover's own side
				if (lowerSide && lastPit >= 6 || !lowerSide && lastPit <= 5) {
					owner.sweepPitToStore(seedDimensions, Rules.oppositePit(lastPit), lowerSide);
					owner.sweepPitToStore(seedDimensions, lastPit, lowerSide);
					// The lists are cleared only after both sweeps, because sweepPitToStore
					// iterates them and copies them into the store list.
					owner.movingSeeds.get(Rules.oppositePit(lastPit)).clear();
					owner.movingSeeds.get(lastPit).clear();
				}
			}
			else {
				activity.updateHouses(owner);
			}
		}
	}
}
