package com.veltalio.kalah.engine;

import com.veltalio.game.SearchNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AiPlayer {
	private static int alphaBeta(SeedBoard child, int depth, int alpha, int beta) {
		// child can mutate via sow and restoreState.
		int score;
		if (Rules.isLowerStoreWin(child)) {
			score = Integer.MIN_VALUE;
		}
		else if (Rules.isUpperStoreWin(child)) {
			score = Integer.MAX_VALUE;
		}
		else {
			final int diff = child.computerCaptures - child.humanCaptures; // higher is good for computer
			if (Rules.isDraw(child)) {
				score = diff;
			}
			else if (depth == 0) {
				score = diff;
			}
			else if (child.computerTurn) {
				final List moves = Rules.legalMoves(child);
				final int count = moves.size();
				if (count == 0) {
					// no legal moves: subtract the human's remaining seeds
					score = diff - child.countHumanSeeds();
				} else {
					score = alpha;
					for (int j = 0; j < count; j++) {
						Rules.sow((SearchNode) moves.get(j), child);
						// The computer takes its best move, also one that gives it an extra turn;
						// the node below plays for whoever is to move there.
						score = Math.max(score, alphaBeta(child, depth - 1, score, beta));
						Rules.restoreState((SearchNode) moves.get(j), child);
						// Cutoff: the opponent would never allow this branch.
						if (beta <= score)
							return score;
					}
				}
			}
			else {
				final List moves = Rules.legalMoves(child);
				final int count = moves.size();
				if (count == 0) {
					// no legal moves: add the computer's remaining seeds
					score = diff + child.countComputerSeeds();
				} else {
					for (int j = 0; j < count; j++) {
						Rules.sow((SearchNode) moves.get(j), child);
						beta = Math.min(beta, alphaBeta(child, depth - 1, alpha, beta));
						Rules.restoreState((SearchNode) moves.get(j), child);
						if (beta <= alpha)
							break;
					}
					// The human player's node reports beta, its lowest bound.
					score = beta;
				}
			}
		}
		return score;
	}

	/**
	 * Instead of minimax on root, this is alphaBeta
	 * 
	 * @param depth
	 *            is the depth, not counting root
	 * @return the SearchNode with the choice to pick.
	 */
	public SearchNode bestMove(SeedBoard seedBoard, int depth) {
		SearchNode bestChoice = null;
		final List moves = Rules.legalMoves(seedBoard);
		int alpha = Integer.MIN_VALUE;
		if (moves.size() != 0) {
			// Shuffling changes which of several equally scored moves is picked, because only a
			// strictly higher score replaces the choice.
			Collections.shuffle(moves); // try not to be so predictable
			for (Iterator iterator = moves.iterator(); iterator.hasNext();) {
				SearchNode next = (SearchNode) iterator.next();
				Rules.sow(next, seedBoard);
				final int nextScore = alphaBeta(seedBoard, depth,
						alpha, Integer.MAX_VALUE);
				if (nextScore > alpha) {
					alpha = nextScore;
					bestChoice = next;
				}
				Rules.restoreState(next, seedBoard);
			}
			// If every move scored MIN_VALUE, no move beats alpha, so the first move after
			// shuffling is returned; null only when there are no legal moves.
			if (moves.size() > 0 && bestChoice == null) {
				bestChoice = (SearchNode) moves.get(0);
			}
		}
		return bestChoice;
	}
}
