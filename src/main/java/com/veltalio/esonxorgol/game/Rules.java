/*
 * Game logic on pit counts alone: makeMove sows a house's seeds one per house toward lower
 * indices, wrapping 0 to 9, and may capture, and undoMove restores what makeMove saved in the
 * SearchNode. A side wins with more than 40 of the 80 seeds captured.
 */
package com.veltalio.esonxorgol.game;

import com.veltalio.game.SearchNode;

import java.util.ArrayList;
import java.util.List;

public class Rules {
    /**
     * Wraps at a fixed 9, so exactly ten houses are assumed; 0 gives 9.
     */
    public static int previousHouse(int currentIndex) {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = 9;
        }
        return currentIndex;
    }

    /**
     * Any non-empty house on either side is a legal move.
     */
    public static List legalMoves(GameState game) {
        ArrayList moves = new ArrayList();
        for (int i = 0; i < game.pits.length; i++) {
            if (game.pits[i] > 0) {
                moves.add(new SearchNode(i));
            }
        }
        return moves;
    }

    public static void makeMove(SearchNode move, GameState game) {
        int initialSeeds = game.pits[move.pit];
        // Each SearchNode holds one saved state, so it must be undone before being made again.
        move.savedPits = game.pits.clone();
        move.savedComputerCaptures = game.computerCaptures;
        move.savedHumanCaptures = game.humanCaptures;
        game.pits[move.pit] = 0;
        int position = previousHouse(move.pit);

        // The origin is emptied first; with 10 or more seeds the tenth lands back in it.
        for (int i = 0; i < initialSeeds; i++) {
            game.pits[position] = game.pits[position] + 1;
            if (i == initialSeeds - 1) {
                captureAt(game, position);
            }
            position = previousHouse(position);
        }
        game.computerTurn = !game.computerTurn;
    }

    static void captureAt(GameState game, int position) {
        // The mover, still the unflipped computerTurn, captures when the house after the last seed
        // holds 2 to 5; last seed in 5 and 3 seeds in 4 take house 3.
        if (isCaptureCount(game.pits[previousHouse(position)])) {
            int target = previousHouse(previousHouse(position));
            if (game.computerTurn) {
                game.computerCaptures += game.pits[target];
            } else {
                game.humanCaptures += game.pits[target];
            }
            game.pits[target] = 0;
        }
    }

    public static void undoMove(SearchNode move, GameState game) {
        game.pits = move.savedPits;
        game.computerCaptures = move.savedComputerCaptures;
        game.humanCaptures = move.savedHumanCaptures;
        game.computerTurn = !game.computerTurn;
    }

    public static boolean isCaptureCount(int count) {
        return count >= 2 && count <= 5;
    }

    public static boolean isHumanWon(GameState game) {
        return game.humanCaptures > 40;
    }

    public static boolean isComputerWon(GameState game) {
        return game.computerCaptures > 40;
    }

    public static boolean isTie(GameState game) {
        return game.computerCaptures == 40 && game.humanCaptures == 40;
    }
}
