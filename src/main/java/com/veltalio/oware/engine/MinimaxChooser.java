/*
 * Chooses the computer's move by alpha-beta search, scoring computerCaptures minus humanCaptures
 * and making and unmaking moves on the caller's board in place through Rules.applyMove and
 * undoMove. Root moves are filtered and shuffled so equal scores break randomly, and the first
 * strictly higher score wins.
 */
package com.veltalio.oware.engine;

import com.veltalio.game.SearchNode;

import java.util.Collections;
import java.util.List;

public class MinimaxChooser implements MoveChooser {

	private static int alphaBeta(Board state, int depth, int alpha, int beta) {
		int best = Integer.MIN_VALUE;

		// Over 24 of the 48 seeds wins: a human win scores the minimum and a computer win the
		// maximum.
		if (state.humanCaptures > 24)
			return best;

		if (state.computerCaptures > 24)
			return Integer.MAX_VALUE;

		int value = state.computerCaptures - state.humanCaptures;
		if (depth == 0)
			return value;

		if (state.computerTurn) {
			List moves = Rules.legalMoves(state);
			int count = moves.size();
			if (count == 0) {
				// no move left for the computer scores as the worst outcome
				return best;
			}
			best = alpha;
			for (int i = 0; i < count; i++) {
				Rules.applyMove((SearchNode) moves.get(i), state);
				value = alphaBeta(state, depth - 1, best, beta);
				best = Math.max(best, value);
				Rules.undoMove((SearchNode) moves.get(i), state);
				// Cut off once this maximum reaches beta; the minimising branch below stops at
				// alpha.
				if (beta <= best)
					break;
			}
		} else {
			List moves = Rules.legalMoves(state);
			int count = moves.size();
			if (count != 0) {
				best = beta;
				for (int i = 0; i < count; i++) {
					Rules.applyMove((SearchNode) moves.get(i), state);
					value = alphaBeta(state, depth - 1, alpha, best);
					best = Math.min(best, value);
					Rules.undoMove((SearchNode) moves.get(i), state);
					if (best <= alpha)
						break;
				}
			} else {
				// A human with no move left scores as best for the computer.
				return Integer.MAX_VALUE;
			}
		}
		return best;
	}

	@Override
	public SearchNode chooseMove(Board current, int searchDepth) {
		List root = Rules.filterMoves(Rules.legalMoves(current), current);
		int rootAlpha = Integer.MIN_VALUE;
		SearchNode best = null;
		Collections.shuffle(root);
		if (root.size() == 0) {
			return best;
		} else {
			best = (SearchNode) root.get(0);
		}

		for (SearchNode node : (List<SearchNode>) root) {
			Rules.applyMove(node, current);
			// After one root move it is the human's turn, so a searchDepth of 0 scores the
			// captures right after that move.
			int score = alphaBeta(current, searchDepth, rootAlpha,
					Integer.MAX_VALUE);
			if (score > rootAlpha) {
				rootAlpha = score;
				best = node;
			}
			Rules.undoMove(node, current);
		}
		return best;
	}

}
