package com.veltalio.kalah.engine;

import com.veltalio.game.Coordinate;
import com.veltalio.kalah.KalahActivity;

class CaptureAction implements Runnable {
	final SeedBoard owner;
	private final Runnable afterMove;
	private final int taskPit;
	private final boolean lowerSide;
	private final Coordinate seedDimensions;
	private final KalahActivity activity;

	CaptureAction(SeedBoard owner, Runnable afterMove, int taskPit,
			boolean lowerSide, Coordinate seedDimensions,
			KalahActivity activity) {
		this.owner = owner;
		this.afterMove = afterMove;
		this.taskPit = taskPit;
		this.lowerSide = lowerSide;
		this.seedDimensions = seedDimensions;
		this.activity = activity;
	}
	@Override
	public void run() {
		// afterMove runs before the capture check, so it sees the pits before any capture
		// animation.
		if (afterMove != null) {
			afterMove.run();
		}
		// nothing more to do when the last seed ended in a store
		if (taskPit != Integer.MAX_VALUE && taskPit != Integer.MIN_VALUE) {
			// This mirrors Rules.captureAt: exactly one seed in the landing pit and seeds across
			// from it.
			if (owner.movingSeeds.get(taskPit).size() == 1
					&& owner.movingSeeds.get(Rules.oppositePit(taskPit)).size() > 0) {
				// capture only when the last seed landed on the mover's own side
				if (lowerSide && taskPit >= 6 || !lowerSide && taskPit <= 5) {
					// The opposite pit is swept before the landing pit; both lists are cleared
					// afterwards, because sweeping only animates and adds them to the store lists.
					owner.sweepPitToStore(seedDimensions, Rules.oppositePit(taskPit), lowerSide);
					owner.sweepPitToStore(seedDimensions, taskPit, lowerSide);
					owner.movingSeeds.get(Rules.oppositePit(taskPit)).clear();
					owner.movingSeeds.get(taskPit).clear();
				}
			}
			else {
				// No house update happens when the capture test fails only because of the side
				// check.
				activity.updateHouses(owner);
			}
		}
	}
}
