/*
 * Holds the game arithmetic on Board's pits array and capture counts: pits 0 to 6 are the
 * computer's (bottom) side and 7 to 13 the human's (top), and each pit faces 13 minus its index.
 * applyMove saves the state on the SearchNode, sows, resolves the landing with either a capture or
 * a relay sowing, collects a side's seeds when the other side is empty, and then flips
 * computerTurn. undoMove puts the saved state back. A side wins with more than 28 of the 56 seeds.
 */
package com.veltalio.daramutu.logic;

import com.veltalio.game.SearchNode;

import java.util.ArrayList;
import java.util.List;

public class Rules {


    // Pits are numbered 0..13 around the board.
    public static int nextPit(int pit) {
        // Wraps from 13 back to 0, so sowing circles the whole board.
        int moveTo = pit + 1;
        return moveTo > 13 ? 0 : moveTo;
    }

    public static List listMoves(Board b) {
        final List moves = new ArrayList();
        if (b.computerTurn) {
            // Only non-empty pits on the mover's side are moves; the list is empty when that side
            // has no seeds.
            for (int i = 0; i < b.pits.length / 2; i++) {
                if (b.pits[i] > 0) {
                    moves.add(new SearchNode(i));
                }
            }
            return moves;
        }
        for (int i = b.pits.length / 2; i < b.pits.length; i++) {
            if (b.pits[i] > 0) {
                moves.add(new SearchNode(i));
            }
        }
        return moves;
    }

    /**
     * Relay sowing: empties pit i and drops one seed in each following pit, then resolves the last
     * one at the given relay depth.
     */
    static void sowPit(int i, Board b, int depth) {
        int stones = b.pits[i];
        b.pits[i] = 0;
        int currentPit = nextPit(i);
        for (int j = 0; j < stones; j++) {
            b.pits[currentPit]++;
            if (j == stones - 1) {
                resolveLanding(b, currentPit, depth);
            }
            currentPit = nextPit(currentPit);
        }
    }

    public static void applyMove(SearchNode searchNode, Board b) {

        final int pit = searchNode.pit;
        final int stones = b.pits[pit];
        // The clone is taken before sowing, and undoMove reinstates this very array, so a node
        // must be undone before it is applied again.
        searchNode.savedPits = b.pits.clone();
        searchNode.savedComputerCaptures = b.computerCaptures;
        searchNode.savedHumanCaptures = b.humanCaptures;

        b.pits[pit] = 0;
        int currentPit = nextPit(pit);

        for (int i = 0; i < stones; i++) {
            b.pits[currentPit]++;
            if (i == stones - 1) {
                resolveLanding(b, currentPit, 0);
            }
            currentPit = nextPit(currentPit);
        }
        // collectRemaining runs before the turn flips, so it still sees the side that just moved.
        collectRemaining(b);
        b.computerTurn = !b.computerTurn;
    }

    // Fewer than four seeds in the landing pit captures the opposite pit; otherwise sowing continues from it.
    static void resolveLanding(Board b, int currentPit, int depth) {
        // The count includes the seed just dropped: a pit that held 2 now holds 3 and captures.
        // The seeds in the landing pit itself stay where they are.
        if (b.pits[currentPit] < 4) {
            final int opposite = oppositePit(currentPit);
            // The capture goes to the mover, whichever side the landing pit is on.
            if (b.computerTurn) {
                b.computerCaptures += b.pits[opposite];
            } else {
                b.humanCaptures += b.pits[opposite];
            }
            b.pits[opposite] = 0;
        } else {
            // applyMove starts at depth 0, so at most 14 relay sowings follow the first; a landing
            // with four or more seeds at that limit ends the move without a capture.
            if (depth + 1 <= 14) {
                sowPit(currentPit, b, depth + 1);
            }
        }
    }

    public static int oppositePit(int currentPit) {
        // Pit 2 faces 11, and pit 0 faces 13.
        return 13 - currentPit;
    }


    public static void undoMove(SearchNode searchNode, Board b) {
        // Takes back the array saved before the move, along with both capture counts.
        b.pits = searchNode.savedPits;
        b.computerCaptures = searchNode.savedComputerCaptures;
        b.humanCaptures = searchNode.savedHumanCaptures;
        b.computerTurn = !b.computerTurn;
    }

    static void collectRemaining(Board b) {
        // When the side that did not move has no seeds left, the mover adds every seed on its own
        // side to its captures.
        if (b.computerTurn && b.countHumanSeeds() == 0) {
            b.collectComputerSeeds();
        }
        if (!b.computerTurn && b.countComputerSeeds() == 0) {
            b.collectHumanSeeds();
        }
    }

    public static boolean hasStonesOnTop(Board b) {
        int n = 0;
        for (int i = b.pits.length / 2; i < b.pits.length; i++) {
            n += b.pits[i];
        }
        return n > 0;
    }

    public static boolean topWins(Board b) {
        // More than half of the 56 seeds; 28 each counts as a draw in isDraw.
        return b.humanCaptures > 28;
    }

    public static boolean bottomWins(Board b) {
        return b.computerCaptures > 28;
    }

    public static boolean isDraw(Board b) {
        return b.computerCaptures == 28 && b.humanCaptures == 28;
    }
}
