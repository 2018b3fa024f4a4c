/*
 * Keeps on-screen seed sprites in step with the 12 pit counts: movingSeeds maps each pit to its
 * AnimatedSeed list, and two capture lists hold the store sprites. initialize must run first,
 * since it creates those per-pit lists from the current counts. animateSow walks one pit's sprites
 * along the same path as Rules.applyMove, one after another, and the last landing sweeps captured
 * sprites into the stores.
 */
package com.veltalio.oware.engine;

import android.graphics.Point;

import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.Coordinate;
import com.veltalio.game.GameState;
import com.veltalio.game.SoundPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Board extends GameState {
	public Point[] pitPoints;

	public Point lowerStorePoint;

	public Point upperStorePoint;

	public Board() {
		// Four seeds per pit, 48 in all; the per-pit sprite lists stay empty until initialize
		// fills them.
		pits = new int[12];
		pits[0] = 4;
		pits[1] = 4;
		pits[2] = 4;
		pits[3] = 4;
		pits[4] = 4;
		pits[5] = 4;
		pits[6] = 4;
		pits[7] = 4;
		pits[8] = 4;
		pits[9] = 4;
		pits[10] = 4;
		pits[11] = 4;
		movingSeeds = new HashMap<Integer, CopyOnWriteArrayList<AnimatedSeed>>();
	}

	/**
	 * Offsets seed at a random angle, with horizontal reach below 74% of half dim.x and vertical
	 * reach below 88% of half dim.y; for dim.x of 100, x stays within 36.
	 */
	private Point jitter(Point seed, Coordinate dim) {
		Point jittered = new Point(seed);
		double angle = random.nextDouble() * 2 * Math.PI;
		int col = random.nextInt((int) ((dim.x / 2) * .74));
		int row = random.nextInt((int) ((dim.y / 2) * .88));
		int x = (int) (Math.cos(angle) * col);
		int y = (int) (Math.sin(angle) * row);
		jittered.x += x;
		jittered.y += y;
		return jittered;
	}

	private CopyOnWriteArrayList copyAnimations(CopyOnWriteArrayList pit) {
		CopyOnWriteArrayList copy = new CopyOnWriteArrayList();
		for (Object animation : pit) {
			copy.add(((AnimatedSeed) animation).copy());
		}
		return copy;
	}

	public void animateSow(final int pit, Runnable callback,
			final Coordinate dim, final int storeHeight) {
		// A clone is iterated so the origin pit's list changes only after every sprite has a
		// target.
		CopyOnWriteArrayList moving = (CopyOnWriteArrayList) movingSeeds.get(
				pit).clone();
		int targetPit = (Rules.nextPit(pit));
		for (Object obj : moving) {
			final int i = moving.indexOf(obj);
			AnimatedSeed animation = (AnimatedSeed) obj;
			animation.setTarget(jitter(pitPoints[targetPit], dim));
			// Only the first sprite starts here; each later one is started by its predecessor's
			// ChainedStep.
			if (i == 0) {
				animation.start();
			}
			if (i < (moving.size() - 1)) {
				animation.setCallback(new ChainedStep(this, moving, i));
			} else {
				animation.setCallback(new CompletionCallback(this, callback,
						dim, storeHeight));
			}
			movingSeeds.get(targetPit).add(animation);
			targetPit = (Rules.nextPit(targetPit));
			// The origin pit is skipped, as in Rules.applyMove: 12 seeds from pit 3 land on 4
			// through 2, then on 4 again.
			if (targetPit == pit) {
				targetPit = (Rules.nextPit(targetPit));
			}
		}
		CopyOnWriteArrayList seeds = movingSeeds.get(pit);
		for (Object obj : moving) {
			seeds.remove(obj);
		}
	}

	/**
	 * computerCaptures sprites refill leftCaptures near lower, and humanCaptures sprites refill
	 * rightCaptures near upper.
	 */
	public void populateStores(Point lower, Point upper, Coordinate dim,
			SoundPlayer player) {
		leftCaptures.clear();
		rightCaptures.clear();
		for (int i = 0; i < computerCaptures; i++) {
			AnimatedSeed s = new AnimatedSeed(player);

			s.color = randomColor();
			s.current = jitter(lower, dim);
			leftCaptures.add(s);
		}
		for (int i = 0; i < humanCaptures; i++) {
			AnimatedSeed s = new AnimatedSeed(player);
			s.color = randomColor();
			s.current = jitter(upper, dim);
			rightCaptures.add(s);
		}
	}

	public void initialize(Point[] pp, Coordinate dim, Point lower,
			Point upper, SoundPlayer player) {
		lowerStorePoint = lower;
		upperStorePoint = upper;
		pitPoints = pp;
		// pp may hold at most 12 points, since i also indexes pits.
		for (int i = 0; i < pp.length; i++) {
			CopyOnWriteArrayList animations = new CopyOnWriteArrayList();
			for (int j = 0; j < pits[i]; j++) {
				AnimatedSeed s = new AnimatedSeed(player);
				s.color = randomColor();
				s.current = jitter(pp[i], dim);
				animations.add(s);
			}
			movingSeeds.put(i, animations);
		}
		// The stores scatter their sprites over twice the pit height.
		populateStores(lower, upper, new Coordinate(dim.x, dim.y * 2), player);
	}

	/**
	 * Only sprites move, from pits 0 to 5 into the left store; counts are left untouched.
	 */
	public void collectLowerPieces(Coordinate dim) {
		for (int i = 0; i < 6; i++) {
			leftCaptures.addAll(movingSeeds.get(i));
			for (AnimatedSeed animation : movingSeeds.get(i)) {
				animation.setTarget(jitter(lowerStorePoint, dim));
				animation.start();
			}
			movingSeeds.get(i).clear();
		}
	}

	public void collectUpperPieces(Coordinate dim) {
		for (int i = 6; i < 12; i++) {
			rightCaptures.addAll(movingSeeds.get(i));
			for (AnimatedSeed animation : movingSeeds.get(i)) {
				animation.setTarget(jitter(upperStorePoint, dim));
				animation.start();
			}
			movingSeeds.get(i).clear();
		}
	}

	/**
	 * Sprites left in pits whose count is zero go to a store: pits 0 to 5 to rightCaptures and
	 * pits 6 to 11 to leftCaptures, the sides that Rules.collectCaptures credits.
	 */
	public void collectEmptyPits(Coordinate dim) {
		int seedTotal = 0;
		for (int i = 0; i < pits.length; i++) {
			seedTotal += pits[i];
		}
		// With every count at zero, nothing is swept.
		if (seedTotal == 0)
			return;
		for (int i = 0; i < 12; i++) {
			if (pits[i] == 0) {
				if (i < 6) {
					rightCaptures.addAll(movingSeeds.get(i));
					for (AnimatedSeed animation : movingSeeds.get(i)) {
						animation.setTarget(jitter(upperStorePoint, dim));
						animation.start();
					}
				} else {
					leftCaptures.addAll(movingSeeds.get(i));
					for (AnimatedSeed animation : movingSeeds.get(i)) {
						animation.setTarget(jitter(lowerStorePoint, dim));
						animation.start();
					}
				}
				movingSeeds.get(i).clear();
			}
		}
	}

	/**
	 * Points are shared with this board; the sprite lists are rebuilt.
	 */
	public Board copy() {
		Board copy = (Board) this.copyInto(new Board());
		copy.pitPoints = pitPoints;
		copy.upperStorePoint = upperStorePoint;
		copy.lowerStorePoint = lowerStorePoint;
		copy.leftCaptures = copyLowerStore();
		copy.rightCaptures = copyUpperStore();
		copy.movingSeeds = snapshotPits();
		return copy;
	}

	/**
	 * Expects keys 0 to 11, as created by initialize.
	 */
	public Map snapshotPits() {
		Map<Integer, CopyOnWriteArrayList> snapshot = new HashMap<Integer, CopyOnWriteArrayList>();
		for (int i = 0; i < 12; i++) {
			snapshot.put(i, copyAnimations(movingSeeds.get(i)));
		}
		return snapshot;
	}

	public CopyOnWriteArrayList copyLowerStore() {
		return copyAnimations(leftCaptures);
	}

	public CopyOnWriteArrayList copyUpperStore() {
		return copyAnimations(rightCaptures);
	}
}
