package com.veltalio.esonxorgol.game;

import com.veltalio.game.SearchNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Alpha-beta search; a positive score favours the computer.
 */
public class MinimaxSearch {
    private static int minimax(GameState game, int levelsLeft, int alpha, int beta) {
        int currentPruned = Integer.MIN_VALUE;
        // A won game scores as a win and is not searched further.
        if (Rules.isHumanWon(game)) {
            currentPruned = Integer.MIN_VALUE;
        } else if (Rules.isComputerWon(game)) {
            currentPruned = Integer.MAX_VALUE;
        } else {
            currentPruned = game.computerCaptures - game.humanCaptures;
            if (levelsLeft > 0) {
                if (game.computerTurn) {
                    List moves = Rules.legalMoves(game);
                    int count = moves.size();
                    if (count != 0) {
                        int value = alpha;
                        for (int i = 0; i < count; i++) {
                            Rules.makeMove((SearchNode) moves.get(i), game);
                            // The running maximum is passed as the new alpha so later siblings
                            // prune more.
                            int nextPruned = minimax(game, levelsLeft - 1, value, beta);
                            value = Math.max(value, nextPruned);
                            Rules.undoMove((SearchNode) moves.get(i), game);
                            if (beta <= value) {
                                currentPruned = value;
                                break;
                            }
                        }
                        currentPruned = value;
                    }
                } else {
                    List moves2 = Rules.legalMoves(game);
                    int count2 = moves2.size();
                    // With no legal move, the capture difference is the score.
                    if (count2 == 0) {
                        return currentPruned;
                    }
                    int value2 = beta;
                    for (int i2 = 0; i2 < count2; i2++) {
                        Rules.makeMove((SearchNode) moves2.get(i2), game);
                        value2 = Math.min(value2, minimax(game, levelsLeft - 1, alpha, value2));
                        Rules.undoMove((SearchNode) moves2.get(i2), game);
                        if (value2 <= alpha) {
                            currentPruned = value2;
                            break;
                        }
                    }
                    currentPruned = value2;
                }
            }
        }
        return currentPruned;
    }

    public SearchNode bestMove(GameState game, int levels) {
        List moves = Rules.legalMoves(game);
        int count = moves.size();
        if (count == 0)
            return null;
        // Shuffled so equal-scored moves are picked at random; only a strictly better score
        // replaces the first move.
        Collections.shuffle(moves);
        SearchNode bestMove = (SearchNode) moves.get(0);
        int alpha = Integer.MIN_VALUE;
        Iterator iterator = moves.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            SearchNode move = (SearchNode) iterator.next();
            Rules.makeMove(move, game);
            // Each root move is scored with the growing alpha and an open beta.
            int pruned = minimax(game, levels, alpha, Integer.MAX_VALUE);
            if (pruned > alpha) {
                alpha = pruned;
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
