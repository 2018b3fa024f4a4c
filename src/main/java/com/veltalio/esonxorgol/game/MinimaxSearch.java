/*
 * Picks the computer's move by alpha-beta minimax, applying Rules.makeMove and undoMove in place
 * on one GameState. Unfinished positions score computerCaptures minus humanCaptures, a human win
 * Integer.MIN_VALUE and a computer win Integer.MAX_VALUE. bestMove tries each legal move in
 * shuffled order and keeps the first that scores highest, so ties fall to chance.
 */
package com.veltalio.esonxorgol.game;

import com.veltalio.game.SearchNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MinimaxSearch {
    /**
     * The side to move is read from game.computerTurn, which makeMove flips: the computer
     * maximizes and the human minimizes.
     */
    private static int minimax(GameState game, int levelsLeft, int alpha, int beta) {
        int score = Integer.MIN_VALUE;
        // A won game scores as a win and is not searched further.
        if (Rules.isHumanWon(game)) {
            score = Integer.MIN_VALUE;
        } else if (Rules.isComputerWon(game)) {
            score = Integer.MAX_VALUE;
        } else {
            // At depth 0, 12 computer and 9 human captures score 3; with no legal move this value
            // also stands.
            score = game.computerCaptures - game.humanCaptures;
            if (levelsLeft > 0) {
                if (game.computerTurn) {
                    List moves = Rules.legalMoves(game);
                    int count = moves.size();
                    if (count != 0) {
                        // Starting from alpha keeps the result at alpha or above; beta <= value
                        // means the minimizing caller already has a reply no better than this, so
                        // the rest are skipped.
                        int value = alpha;
                        for (int i = 0; i < count; i++) {
                            Rules.makeMove((SearchNode) moves.get(i), game);
                            int childScore = minimax(game, levelsLeft - 1, value, beta);
                            value = Math.max(value, childScore);
                            // Undo comes before the cutoff test so the board is restored on every
                            // exit.
                            Rules.undoMove((SearchNode) moves.get(i), game);
                            if (beta <= value) {
                                score = value;
                                break;
                            }
                        }
                        score = value;
                    }
                } else {
                    List moves = Rules.legalMoves(game);
                    int count = moves.size();
                    if (count == 0) {
                        return score;
                    }
                    int value = beta;
                    for (int i = 0; i < count; i++) {
                        Rules.makeMove((SearchNode) moves.get(i), game);
                        value = Math.min(value, minimax(game, levelsLeft - 1, alpha, value));
                        Rules.undoMove((SearchNode) moves.get(i), game);
                        if (value <= alpha) {
                            score = value;
                            break;
                        }
                    }
                    score = value;
                }
            }
        }
        return score;
    }

    public SearchNode bestMove(GameState game, int levels) {
        List moves = Rules.legalMoves(game);
        int count = moves.size();
        if (count == 0)
            return null;
        Collections.shuffle(moves);
        // If no move scores above Integer.MIN_VALUE, as when every move loses, this first shuffled
        // move is returned.
        SearchNode bestMove = (SearchNode) moves.get(0);
        int alpha = Integer.MIN_VALUE;
        Iterator iterator = moves.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            SearchNode move = (SearchNode) iterator.next();
            Rules.makeMove(move, game);
            int score = minimax(game, levels, alpha, Integer.MAX_VALUE);
            if (score > alpha) {
                alpha = score;
                bestMove = move;
            }
            Rules.undoMove(move, game);
        }
        if (moves.size() > 0 && bestMove == null) {
            bestMove = (SearchNode) moves.get(0);
        }
        return bestMove;
    }
}
