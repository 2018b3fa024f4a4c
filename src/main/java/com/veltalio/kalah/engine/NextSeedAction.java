/*
 * Chains a move's animation: as the callback of the seed at index, it starts the seed at index + 1
 * in the same list, so seeds fly one at a time.
 */
package com.veltalio.kalah.engine;

import com.veltalio.game.AnimatedSeed;

import java.util.concurrent.CopyOnWriteArrayList;

class NextSeedAction implements Runnable {
	private final CopyOnWriteArrayList seeds;
	private final int index;
	final SeedBoard owner;

	NextSeedAction(SeedBoard owner, CopyOnWriteArrayList seeds, int index) {
		this.owner = owner;
		this.seeds = seeds;
		this.index = index;
	}
	@Override
	public void run() {
		AnimatedSeed start = (AnimatedSeed) seeds.get(index + 1);
		start.start();
	}
}
