package com.veltalio.oware.engine;

import com.veltalio.game.Coordinate;

/**
 * Runs after the last sown seed lands: the caller's callback first, then the sweep of empty pits
 * sized with the given offset.
 */
class CompletionCallback implements Runnable {
	final Board board;
	private final Runnable callback;
	private final Coordinate state;
	private final int height;

	CompletionCallback(Board board, Runnable callback, Coordinate dim,
			int offSetY) {
		this.board = board;
		this.callback = callback;
		state = dim;
		height = offSetY;
	}

	@Override
	public void run() {
		if (callback != null)
			callback.run();
		board.collectEmptyPits(new Coordinate(state.x, height));
	}
}
