/*
 * Animation callback that starts the sprite after index in the shared sowing list, so animateSow's
 * seeds move one at a time.
 */
package com.veltalio.oware.engine;

import com.veltalio.game.AnimatedSeed;

import java.util.concurrent.CopyOnWriteArrayList;

class ChainedStep implements Runnable {
	final Board board;
	private final CopyOnWriteArrayList pieces;
	private final int index;

	ChainedStep(Board board, CopyOnWriteArrayList movingSeeds, int i) {
		this.board = board;
		pieces = movingSeeds;
		index = i;
	}

	@Override
	public void run() {
		((AnimatedSeed) pieces.get(index + 1)).start();
	}
}
