package com.veltalio.kalah.engine;

import com.veltalio.game.SearchNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Pits 0-5 are the computer's side (store Integer.MIN_VALUE), pits 6-11 the human's side (store
 * Integer.MAX_VALUE); the stores are sentinel values rather than array slots.
 */
public class Rules {
	/**
	 * gets the next pit that can accept seeds
	 * 
	 * Hardcoded for a 6x2 board. Pits 0-5 are followed by the store
	 * Integer.MIN_VALUE, pits 6-11 are followed by the store Integer.MAX_VALUE.
	 */
	public static int nextPit(int last) {
		final int nextpit;
		
		if (last == Integer.MAX_VALUE) {
			nextpit = 0; // wrap around corner
		}
		else if (last == Integer.MIN_VALUE) {
			nextpit = 6; // wrap around corner
		}
		else if (last == 5) {
			nextpit = Integer.MIN_VALUE; // end of your side 
		}
		else if (last == 11) {
			nextpit = Integer.MAX_VALUE; // end of the other side
		}
		else {
			nextpit = last + 1;
		}
		return nextpit;
	}
	/**
	 * @return a move for each non-empty pit on the side whose turn it is
	 */
	public static List legalMoves(SeedBoard seedBoard) {
		List moves = new ArrayList();
		if (seedBoard.computerTurn) {
			for (int i = 0; i < seedBoard.pits.length / 2; i++) {
				if (seedBoard.pits[i] > 0) {
					moves.add(new SearchNode(i));
				}
			}
			return moves;
		}
		else {
			for (int i = seedBoard.pits.length / 2; i < seedBoard.pits.length; i++) {
				if (seedBoard.pits[i] > 0) {
					moves.add(new SearchNode(i));
				}
			}
			return moves;
		}
	}
	/**
	 * Sow the seeds onto the next pits
	 * @param seedBoard
	 */
	public static void sow(SearchNode searchNode, SeedBoard seedBoard) {
		final int seeds = seedBoard.pits[searchNode.pit];
		// remember the state so restoreState can undo this move
		searchNode.savedPits = seedBoard.pits.clone();
		searchNode.savedComputerCaptures = seedBoard.computerCaptures;
		searchNode.savedHumanCaptures = seedBoard.humanCaptures;
		searchNode.savedComputerTurn = seedBoard.computerTurn;
		// The source pit is emptied before sowing, so with 13 or more seeds the lap around the
		// board drops one back into it.
		seedBoard.pits[searchNode.pit] = 0;
		int pit = nextPit(searchNode.pit);
		boolean skipNextTurn = false;
		for (int i = 0; i < seeds; i++) {
			final boolean isLast = i == seeds - 1;
			if (pit == Integer.MAX_VALUE && !seedBoard.computerTurn) {
				// seed goes into the mover's own store
				seedBoard.humanCaptures++;
				pit = nextPit(pit);
				if (isLast) {
					// ending in the own store keeps the turn
					skipNextTurn = true;
				}
			}
			else if (pit == Integer.MIN_VALUE && seedBoard.computerTurn) {
				// seed goes into the mover's own store
				seedBoard.computerCaptures++;
				pit = nextPit(pit);
				if (isLast) {
					skipNextTurn = true;
				}
			}
			else {
				// The opponent's store is skipped without using up a seed, so the seed lands in
				// the next pit instead.
				if (pit == Integer.MAX_VALUE || pit == Integer.MIN_VALUE) {
					pit = nextPit(pit);
				}
				seedBoard.pits[pit]++;
				if (isLast) {
					// Only the last seed can capture, and only after it has been counted into its
					// pit.
					captureAt(seedBoard, pit);
				}
				pit = nextPit(pit);	
			}
		}
		// Sweeping happens before the turn flips, so a move that empties either side ends with all
		// remaining seeds stored.
		sweepIfEmpty(seedBoard);
		if (!skipNextTurn) {
			seedBoard.computerTurn = !seedBoard.computerTurn;
		}
	}
	/**
	 * Returns true and moves both pits into the mover's store only when the last seed made the pit
	 * hold exactly 1, the opposite pit is non-empty and the pit is on the mover's side.
	 */
	static boolean captureAt(SeedBoard seedBoard, int pit) {
		// last seed fell in pit, if pit was 0, capture its opposite if it is not 0.
		final boolean captured;
		if (seedBoard.pits[pit] == 1) {
			final int opposite = oppositePit(pit);
			if (seedBoard.pits[opposite] != 0) {
				if (seedBoard.computerTurn && isFirstHalf(seedBoard, pit)) {
					seedBoard.computerCaptures += seedBoard.pits[opposite];
					seedBoard.computerCaptures += seedBoard.pits[pit];
					seedBoard.pits[opposite] = 0;
					seedBoard.pits[pit] = 0;
					captured = true;
				}
				else if (!seedBoard.computerTurn && !isFirstHalf(seedBoard, pit)) {
					seedBoard.humanCaptures += seedBoard.pits[opposite];
					seedBoard.humanCaptures += seedBoard.pits[pit];
					seedBoard.pits[opposite] = 0;
					seedBoard.pits[pit] = 0;
					captured = true;
				}
				else {
					captured = false;
				}
			}
			else {
				captured = false;
			}
		}
		else {
			captured = false;
		}
		return captured;
	}
	static boolean isFirstHalf(SeedBoard seedBoard, int pit) {
		return pit < seedBoard.pits.length / 2;
		
	}
	/**
	 * Pit 0 faces 11, 5 faces 6; only valid for indices 0-11, never for the store sentinels.
	 */
	public static int oppositePit(int pit) {
		return 11 - pit;
	}
	/**
	 * Must be paired with the sow that filled the node; it reuses the saved array, so the same
	 * node cannot be restored twice without another sow in between.
	 */
	public static void restoreState(SearchNode searchNode, SeedBoard seedBoard) {
		seedBoard.pits = searchNode.savedPits;
		seedBoard.computerCaptures = searchNode.savedComputerCaptures;
		seedBoard.humanCaptures = searchNode.savedHumanCaptures;
		seedBoard.computerTurn = searchNode.savedComputerTurn;
	}
	/**
	 * Once either side is empty, each player's remaining seeds go to their own stores.
	 */
	static void sweepIfEmpty(SeedBoard seedBoard) {
		if (seedBoard.countComputerSeeds() == 0 || seedBoard.countHumanSeeds() == 0) {
			seedBoard.collectComputerSeeds();
			seedBoard.collectHumanSeeds();
		}
	}
	public static boolean hasSeedsInSecondHalf(SeedBoard seedBoard) {
		int total = 0;
		for (int i = seedBoard.pits.length / 2; i < seedBoard.pits.length; i++) {
			total += seedBoard.pits[i];
		}
		return total > 0;
	}
	public static boolean hasSeedsInFirstHalf(SeedBoard seedBoard) {
		int total = 0;
		for (int i = 0; i < seedBoard.pits.length / 2; i++) {
			total += seedBoard.pits[i];
		}
		return total > 0;
	}
	// more than half of the 48 seeds wins
	public static boolean isLowerStoreWin(SeedBoard seedBoard) {
		return seedBoard.humanCaptures > 24;
	}
	public static boolean isUpperStoreWin(SeedBoard seedBoard) {
		return seedBoard.computerCaptures > 24;
	}
	public static boolean isDraw(SeedBoard seedBoard) {
		// A draw needs both stores at exactly 24, which means every seed has been captured.
		return seedBoard.computerCaptures == 24 && seedBoard.humanCaptures == 24;
	}
}
