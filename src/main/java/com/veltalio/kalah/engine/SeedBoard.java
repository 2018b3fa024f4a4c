/*
 * Holds the rule state used by Rules and, alongside it, the drawable seed objects: one list per
 * pit in movingSeeds and one list per store in leftCaptures and rightCaptures. setUp must run
 * first, since it stores the screen points and builds one seed per counted seed. moveSeeds then
 * moves seed objects along the sowing path, linking NextSeedAction callbacks and ending with a
 * CaptureAction. The collect and sweep methods animate whole pits into a store. copy returns a
 * board whose seed lists are separate lists.
 */
package com.veltalio.kalah.engine;

import android.graphics.Point;

import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.Coordinate;
import com.veltalio.game.GameState;
import com.veltalio.game.InstantSeed;
import com.veltalio.game.SoundPlayer;
import com.veltalio.kalah.KalahActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SeedBoard extends GameState {
	public Point maxStorePoint;
	public Point minStorePoint;
	public Point[] pitPoints;
	/**
	 * Starts with 4 seeds in each of 12 pits, 48 in all; movingSeeds stays empty until setUp fills
	 * it.
	 */
	public SeedBoard() {
		pits = new int[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
		movingSeeds = new HashMap();
	}
	/**
	 * Offsets origin by a random angle and random radii, so the point lies within an ellipse
	 * around origin; for example, a seed 20 wide gives 20 / 2 * 0.74 = 7.4, so maxXMovement is 7.
	 */
	private Point jitterPoint(Point origin, Coordinate seedDimensions) {
		Point destination = new Point(origin);
		final double circumference = 2 * Math.PI;
		double rads = random.nextDouble() * circumference;
		final double widthPercent = 0.74;
		final double heightPercent = 0.88;
		int maxXMovement = (int) (seedDimensions.x / 2 * widthPercent);
		int maxYMovement = (int) (seedDimensions.y / 2 * heightPercent);
		int jx = random.nextInt(maxXMovement);
		int jy = random.nextInt(maxYMovement);
		int hiX = (int) (Math.cos(rads) * (jx));
		int hiY = (int) (Math.sin(rads) * (jy));
		destination.x += hiX;
		destination.y += hiY;
		return destination;
	}
	private AnimatedSeed createSeed(Point destination,
			Coordinate seedDimensions, SoundPlayer soundPlayer) {
		AnimatedSeed newSeed = new InstantSeed(soundPlayer);
		newSeed.color = randomColor();
		newSeed.current = jitterPoint(destination, seedDimensions);
		return newSeed;
	}
	/**
	 * Builds a new list holding next.copy() of each seed, so the returned list is distinct from
	 * the source list.
	 */
	private CopyOnWriteArrayList copySeeds(CopyOnWriteArrayList seeds) {
		CopyOnWriteArrayList copy = new CopyOnWriteArrayList();
		Iterator iterator = seeds.iterator();
		while (iterator.hasNext()) {
			AnimatedSeed next = (AnimatedSeed) iterator.next();
			copy.add(next.copy());
		}
		return copy;
	}
	/**
	 * Animates the seeds of a pit one after another into the following pits
	 * and stores; the last seed triggers a capture or the house update.
	 */
	public void moveSeeds(int pit, final Runnable afterMove, Coordinate seedDimensions,
			int storeHeight, boolean lowerSide, KalahActivity activity) {
		// The loop removes seeds from the pit's own list, so it iterates a clone; the indexes
		// below, and those used by NextSeedAction, refer to this clone. When the pit is empty the
		// loop does nothing, so afterMove is not run.
		CopyOnWriteArrayList seeds = (CopyOnWriteArrayList) movingSeeds.get(pit).clone();
		// Example: the upper side sowing 3 seeds from pit 4 targets 5, then the MIN store, which
		// it keeps, then 6; 6 is passed to CaptureAction, which makes no capture because it is
		// above 5.
		int targetPit = Rules.nextPit(pit);
		for (Iterator iterator = seeds.iterator();  iterator.hasNext();) {
			AnimatedSeed seed = (AnimatedSeed) iterator.next();
			final int index = seeds.indexOf(seed);
			if (targetPit == Integer.MAX_VALUE && !lowerSide) {
				// skip the opponent's store
				targetPit = Rules.nextPit(targetPit);
			}
			// The lower side likewise skips the MIN store, so its store is the MAX store and
			// rightCaptures.
			if (targetPit == Integer.MIN_VALUE && lowerSide) {
				targetPit = Rules.nextPit(targetPit);
			}
			Point seedDestination = new Point();
			// After the skips targetPit is either a store sentinel or 0-11, so exactly one
			// destination applies.
			if (targetPit == Integer.MAX_VALUE) {
				seedDestination = maxStorePoint;
			}
			if (targetPit == Integer.MIN_VALUE) {
				seedDestination = minStorePoint;
			}
			if (targetPit >= 0 && targetPit <= 11) {
				seedDestination = pitPoints[targetPit];
			}
			seedDestination = jitterPoint(seedDestination, seedDimensions);
			seed.setTarget(seedDestination);
			if (targetPit == Integer.MAX_VALUE) {
				rightCaptures.add(seed);
			}
			if (targetPit == Integer.MIN_VALUE) {
				leftCaptures.add(seed);
			}
			if (targetPit >= 0 && targetPit <= 11) {
				movingSeeds.get(targetPit).add(seed);
			}
			movingSeeds.get(pit).remove(seed);
			// Only the first seed starts here; every later seed is started by the previous seed's
			// NextSeedAction.
			if (index == 0) {
				seed.start();
			}
			// With 3 seeds, seeds 0 and 1 start seeds 1 and 2, and seed 2 gets the CaptureAction.
			if (index < seeds.size() - 1) {
				seed.setCallback(new NextSeedAction(this, seeds, index));
			} else {
				// The last seed carries the final targetPit so the capture check runs once the
				// animation ends.
				seed.setCallback(new CaptureAction(this, afterMove, targetPit,
						lowerSide, seedDimensions, activity));
			}
			targetPit = Rules.nextPit(targetPit);
		}
	}
	/**
	 * Fills both stores with one seed per captured seed.
	 * @param lowerSide
	 * @param upperSide
	 * @param seedDimensions
	 */
	public void populateStores(Point lowerSide, Point upperSide,
			Coordinate seedDimensions, SoundPlayer soundPlayer) {
		// Rebuilds both store lists from computerCaptures and humanCaptures alone, so any earlier
		// store seeds are dropped; setUp passes minStorePoint as the first point.
		leftCaptures.clear();
		rightCaptures.clear();
		for (int i = 0; i < computerCaptures; i++) {
			final AnimatedSeed newSeed = createSeed(lowerSide, seedDimensions, soundPlayer);
			leftCaptures.add(newSeed);
		}
		for (int i = 0; i < humanCaptures; i++) {
			final AnimatedSeed newSeed = createSeed(upperSide, seedDimensions, soundPlayer);
			rightCaptures.add(newSeed);
		}
	}
	/**
	 * Sends pits 0 to 5 to the MIN store; clearing each seed's callback keeps a finished move from
	 * firing NextSeedAction or CaptureAction again.
	 */
	public void collectFirstHalf(Coordinate seedDimensions) {
		for (int i = 0; i < pits.length / 2; i++) {
			leftCaptures.addAll(movingSeeds.get(i));
			for (Iterator iterator = movingSeeds.get(i).iterator(); iterator.hasNext();) {
				AnimatedSeed seed = (AnimatedSeed) iterator.next();
				seed.setTarget(jitterPoint(minStorePoint, seedDimensions));
				seed.setCallback(null);
				seed.start();
			}
			movingSeeds.get(i).clear();
		}
	}
	/**
	 * A lowerSide mover owns the MAX store and rightCaptures. The pit's list is not cleared here;
	 * CaptureAction clears it after calling this.
	 */
	public void sweepPitToStore(Coordinate seedDimensions, int pit, boolean lowerSide) {
		if (lowerSide) {
			rightCaptures.addAll(movingSeeds.get(pit));
		}
		else {
			leftCaptures.addAll(movingSeeds.get(pit));
		}
		Point storePoint = lowerSide ? maxStorePoint : minStorePoint; 
		for (Iterator iterator = movingSeeds.get(pit).iterator(); iterator.hasNext();) {
			AnimatedSeed seed = (AnimatedSeed) iterator.next();
			seed.setTarget(jitterPoint(storePoint, seedDimensions));
			seed.setCallback(null);
			seed.start();
		}
	}
	/**
	 * Must run before moveSeeds, sweeps or snapshotPits, because those read pitPoints, the store
	 * points and a movingSeeds entry for every pit.
	 */
	public void setUp(Point[] positions, Coordinate seedDimensions,
			Point minStorePoint, Point maxStorePoint, SoundPlayer soundPlayer) {
		this.minStorePoint = minStorePoint;
		this.maxStorePoint = maxStorePoint;
		pitPoints = positions;  
		for (int i = 0; i < positions.length; i++) {
			
			CopyOnWriteArrayList moving = new CopyOnWriteArrayList();
			for (int p = 0; p < pits[i]; p++) {
				AnimatedSeed newSeed = new InstantSeed(soundPlayer);
				newSeed.color = randomColor();
				newSeed.current = jitterPoint(positions[i], seedDimensions);
				moving.add(newSeed);
			}
			movingSeeds.put(i, moving);
		}
		// Store seeds jitter over twice the seed height, spreading them over a taller area than a
		// pit.
		populateStores(minStorePoint, maxStorePoint, new Coordinate(
				seedDimensions.x, seedDimensions.y * 2), soundPlayer);
	}
	public void collectSecondHalf(Coordinate seedDimensions) {
		for (int i = pits.length / 2; i < pits.length; i++) {
			rightCaptures.addAll(movingSeeds.get(i));
			for (Iterator iterator = movingSeeds.get(i).iterator(); iterator.hasNext();) {
				AnimatedSeed seed = (AnimatedSeed) iterator.next();
				seed.setTarget(jitterPoint(maxStorePoint, seedDimensions));
				seed.setCallback(null);
				seed.start();
			}
			movingSeeds.get(i).clear();
		}
	}
	/**
	 * The screen points are shared by reference with this board, while the seed lists are rebuilt
	 * through copySeeds.
	 */
	public SeedBoard copy() {
		SeedBoard copy = (SeedBoard) copyInto(new SeedBoard());
		copy.pitPoints = pitPoints;
		copy.maxStorePoint = maxStorePoint;
		copy.minStorePoint = minStorePoint;
		copy.leftCaptures = copyMinStoreSeeds();
		copy.rightCaptures = copyMaxStoreSeeds();
		copy.movingSeeds = snapshotPits();
		return copy;
	}
	/**
	 * Keys run from 0 to pits.length - 1, so every pit needs a list in movingSeeds.
	 */
	public Map snapshotPits() {
		Map snapshot = new HashMap();
		for (int i = 0; i < pits.length; i++) {
			snapshot.put(i, copySeeds(movingSeeds.get(i)));
		}
		return snapshot;
	}
	public CopyOnWriteArrayList copyMinStoreSeeds() {
		return copySeeds(leftCaptures);
	}
	public CopyOnWriteArrayList copyMaxStoreSeeds() {
		return copySeeds(rightCaptures);
	}
}
