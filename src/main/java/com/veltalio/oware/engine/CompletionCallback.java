package com.veltalio.oware.engine;

import com.veltalio.game.Coordinate;

/**
 * Runs after the last sown seed lands: the caller's callback first, then the sweep of empty pits
 * sized with the given store height.
 */
class CompletionCallback implements Runnable {
	final Board board;
	private final Runnable callback;
	private final Coordinate dim;
	private final int storeHeight;

	CompletionCallback(Board board, Runnable callback, Coordinate dim,
			int storeHeight) {
		this.board = board;
		this.callback = callback;
		this.dim = dim;
		this.storeHeight = storeHeight;
	}

	@Override
	public void run() {
		if (callback != null)
			callback.run();
		board.collectEmptyPits(new Coordinate(dim.x, storeHeight));
	}
}
