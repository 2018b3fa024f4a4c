/*
 * Static rules for a 12-pit sowing game on Board: the computer sows from pits 0 to 5 and the human
 * from 6 to 11, in index order wrapping 11 to 0 and skipping the origin. applyMove stores a
 * snapshot in its SearchNode and undoMove restores it, so each apply must be undone, latest first,
 * before that node is reused. filterMoves keeps only moves that leave the opponent's row
 * non-empty, and more than 24 captures wins.
 */
package com.veltalio.oware.engine;

import com.veltalio.game.SearchNode;

import java.util.ArrayList;
import java.util.List;

public class Rules {
	public static int nextPit(int pit) {
		return (pit + 1) > 11 ? 0 : pit + 1;
	}

	private static int previousPit(int pit) {
		return (pit - 1) < 0 ? 11 : pit - 1;
	}

	public static boolean isFirstPlayerWon(Board state) {
		return state.humanCaptures > 24;
	}

	public static boolean isSecondPlayerWon(Board state) {
		return state.computerCaptures > 24;
	}

	/**
	 * Runs before the turn flips, so computerTurn names the mover; captures walk backward over
	 * pits holding 2 or 3 in the opponent row until stepping out of it ends the walk: with pits 9,
	 * 8 and 7 holding 3, 2 and 4, a last seed in 9 captures 5.
	 */
	static void collectCaptures(Board board, int pit) {
		if (board.computerTurn) {
			while (pit > 5 && (board.pits[pit] == 3 || board.pits[pit] == 2)) {
				board.computerCaptures += board.pits[pit];
				board.pits[pit] = 0;
				pit = previousPit(pit);
			}
		}

		if (!board.computerTurn) {
			while (pit < 6 && (board.pits[pit] == 3 || board.pits[pit] == 2)) {
				board.humanCaptures += board.pits[pit];
				board.pits[pit] = 0;
				pit = previousPit(pit);
			}
		}
	}

	/**
	 * Only the pit index is compared; the check runs on a copy so the caller's
	 * board is not touched.
	 */
	public static boolean isLegalMove(SearchNode move, Board state) {
		Board copy = state.copy();
		for (SearchNode child : (List<SearchNode>) filterMoves(legalMoves(copy), copy)) {
			if (child.pit == move.pit)
				return true;
		}
		return false;
	}

	public static List legalMoves(Board state) {
		List moves = new ArrayList();
		if (state.computerTurn) {
			for (int i = 0; i < 6; i++) {
				if ((state.pits[i] > 0))
					moves.add(new SearchNode(i));
			}
			return moves;
		}
		for (int i = 6; i < 12; i++) {
			if ((state.pits[i] > 0))
				moves.add(new SearchNode(i));
		}
		return moves;
	}

	public static void applyMove(SearchNode move, Board main) {
		// The seed count is read and the snapshot taken before the origin is emptied; only the
		// final seed's pit is checked for capture.
		int nseeds = main.pits[move.pit];
		move.savedPits = main.pits.clone();
		move.savedComputerCaptures = main.computerCaptures;
		move.savedHumanCaptures = main.humanCaptures;
		main.pits[move.pit] = 0;
		int pit = nextPit(move.pit);
		for (int i = 0; i < nseeds; i++) {
			main.pits[pit] = main.pits[pit] + 1;
			if (i == nseeds - 1) {
				Rules.collectCaptures(main, pit);
			}
			pit = nextPit(pit);
			if (pit == move.pit)
				pit = nextPit(pit);
		}
		main.computerTurn = !main.computerTurn;
	}

	public static void undoMove(SearchNode move, Board main) {
		// Puts back the saved array itself and flips the turn back.
		main.pits = move.savedPits;
		main.computerCaptures = move.savedComputerCaptures;
		main.humanCaptures = move.savedHumanCaptures;
		main.computerTurn = !main.computerTurn;
	}

	public static List filterMoves(List moves, Board main) {
		List filtered = new ArrayList();
		if (main.computerTurn) {
			// The moves' own nodes are applied, so their saved fields are overwritten.
			for (SearchNode move : (List<SearchNode>) moves) {
				applyMove(move, main);
				if (hasUpperSeeds(main)) {
					filtered.add(move);
				}
				undoMove(move, main);
			}
		}
		// A separate if, yet exclusive: each undoMove above flips computerTurn back.
		if (!main.computerTurn) {
			for (SearchNode move : (List<SearchNode>) moves) {
				applyMove(move, main);
				if (hasLowerSeeds(main)) {
					filtered.add(move);
				}
				undoMove(move, main);
			}
		}
		return filtered;
	}

	public static boolean hasLowerSeeds(Board main) {
		boolean anyseeds = false;
		for (int i = 0; i < 6; i++) {
			if (main.pits[i] != 0) {
				anyseeds = true;
				break;
			}
		}
		return anyseeds;
	}

	private static boolean hasUpperSeeds(Board main) {
		return (main.pits[6] != 0 || main.pits[7] != 0 || main.pits[8] != 0
				|| main.pits[9] != 0 || main.pits[10] != 0 || main.pits[11] != 0);
	}

	/**
	 * Credits pits 0 to 5 to humanCaptures and empties them.
	 */
	public static void collectLowerRow(Board play) {
		for (int i = 0; i < 6; i++) {
			play.humanCaptures += play.pits[i];
			play.pits[i] = 0;
		}
	}

	public static boolean canMoveLowerRow(Board main) {
		if (main.pits[0] == 0 && main.pits[1] == 0 && main.pits[2] == 0
				&& main.pits[3] == 0 && main.pits[4] == 0 && main.pits[5] == 0) {
			return false;
		}
		// Past the empty-row check, the row searched follows computerTurn rather than the lower
		// row.
		return filterMoves(legalMoves(main), main).size() == 0 ? false : true;
	}

	public static boolean canMoveUpperRow(Board main) {
		if (main.pits[6] == 0 && main.pits[7] == 0 && main.pits[8] == 0
				&& main.pits[9] == 0 && main.pits[10] == 0 && main.pits[11] == 0) {
			return false;
		}
		return filterMoves(legalMoves(main), main).size() == 0 ? false : true;
	}
}
