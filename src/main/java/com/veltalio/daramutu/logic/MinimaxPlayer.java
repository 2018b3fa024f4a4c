/*
 * Chooses the computer's move with an alpha-beta search over the Board's counts, applying and
 * undoing each move in place through Rules instead of copying the board. Scores are
 * computerCaptures minus humanCaptures, with Integer.MAX_VALUE or MIN_VALUE for a won position,
 * and computerTurn decides which side is maximizing. The board returns to its starting state
 * because every applyMove is paired with an undoMove on the same node before the next move is
 * tried.
 */
package com.veltalio.daramutu.logic;

import com.veltalio.game.SearchNode;

import java.util.Collections;
import java.util.List;

public class MinimaxPlayer {


    // Alpha-beta search; positive scores favour the bottom side.
    private static int minimax(Board b, int depth, int alpha, int beta) {
        if (Rules.topWins(b) ) {
            return Integer.MIN_VALUE;
        }
        if (Rules.bottomWins(b) ) {
            return Integer.MAX_VALUE;
        }
        int score = b.computerCaptures - b.humanCaptures;
        if (depth == 0) {
            return score;
        }
        if (b.computerTurn) {
            final List moves = Rules.listMoves(b);
            int result = alpha;
            int n = moves.size();
            // With no legal move, the human's remaining seeds count against the computer: a score
            // of 2 with 5 human seeds returns -3.
            if (n == 0) {
                return score - b.countHumanSeeds();
            }
            for (int i = 0; i < n; i++) {
                Rules.applyMove((SearchNode) moves.get(i), b);
                int mmax = minimax(b, depth - 1, result, beta);
                result = Math.max(result, mmax);
                Rules.undoMove((SearchNode) moves.get(i), b);
                // The minimizing caller already holds a value no greater than beta, so further
                // moves here cannot change its choice; the undo has already run, so the board is
                // intact.
                if (beta <= result) {
                    return result;
                }
            }
            return result;
        }
        final List moves = Rules.listMoves(b);
        int result = beta;
        int n = moves.size();
        if (n == 0) {
            return score + b.countComputerSeeds();
        }
        for (int i = 0; i < n; i++) {
            Rules.applyMove((SearchNode) moves.get(i), b);
            int mmin = minimax(b, depth - 1, alpha, result);
            result = Math.min(result, mmin);
            Rules.undoMove((SearchNode) moves.get(i), b);
            // Symmetric cutoff: the maximizing caller already has alpha or more, so this branch
            // cannot be chosen.
            if (result <= alpha) {
                return result;
            }
        }
        return result;

    }

    public SearchNode chooseMove(Board b, int depth) {
        List legal = Rules.listMoves(b);
        int n = legal.size();
        if (n == 0) {
            return null;
        }
        // Because only a strictly greater score replaces the choice, shuffling first picks at
        // random among equally scored moves; if every move scores Integer.MIN_VALUE, the first
        // shuffled move is kept.
        Collections.shuffle(legal);
        int alpha = Integer.MIN_VALUE;
        SearchNode result = (SearchNode) legal.get(0);
        for (Object m : legal) {
            Rules.applyMove((SearchNode) m, b);
            // The move just applied counts as one ply, so the search looks depth + 1 plies ahead.
            int mmax = minimax(b, depth, alpha, Integer.MAX_VALUE);
            if (mmax > alpha) {
                alpha = mmax;
                result = (SearchNode) m;
            }
            Rules.undoMove((SearchNode) m, b);

        }
        if (legal.size() > 0 && result == null) {
            result = (SearchNode) legal.get(0);
        }
        return result;
    }

}
