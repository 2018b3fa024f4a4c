/*
 * Keeps the board's sprite state alongside the seed counts it inherits: for each pit index a list
 * of animated seeds, plus the capture piles leftCaptures (bottom, computer) and rightCaptures
 * (top, human). initBoard must run first, because it stores the pit and pile positions and fills
 * one list per pit from pits, and every later method looks those lists up by index. startSowing
 * moves one pit's sprites seed by seed into the following pits and hands control to
 * SowNextRunnable and SowFinishRunnable callbacks. gatherBottom, gatherTop and gatherPit fly whole
 * pits onto a pile, while the count, collect and copy methods work on the plain pits array and
 * captures that Rules and MinimaxPlayer use.
 */
package com.veltalio.daramutu.logic;

import android.graphics.Point;

import com.veltalio.daramutu.DaraMutuActivity;
import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.Coordinate;
import com.veltalio.game.GameState;
import com.veltalio.game.InstantSeed;
import com.veltalio.game.SoundPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Board extends GameState {
    public Point[] pitPoints;
    public Point bottomPoint;
    public Point topPoint;

    /**
     * Fourteen pits of four seeds, 56 in all; the per-pit sprite lists stay empty until initBoard
     * fills them.
     */
    public Board() {
        pits = new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
        movingSeeds = new HashMap<Integer, CopyOnWriteArrayList<AnimatedSeed>>();

    }

    // Random point inside an ellipse around the source, sized from the bounds.
    private Point scatterPoint(Point source, Coordinate bounds) {
        final Point result = new Point(source);
        final double angle = random.nextDouble() * 2 * Math.PI;
        // The radii are drawn uniformly, and the integer halving happens first: bounds of 100 by
        // 50 give 50*0.74 = 37 and 25*0.88 = 22, so |dx| stays at most 36 and |dy| at most 21.
        // nextInt needs a positive limit, so each bound must be at least 4; a bound of 3 halves to
        // 1, truncates to 0 and throws.
        int xRadiusMax = (int) (bounds.x / 2 * 0.74);
        int yRadiusMax = (int) (bounds.y / 2 * 0.88);
        int x = random.nextInt(xRadiusMax);
        int y = random.nextInt(yRadiusMax);
        int dx = (int) (Math.cos(angle) * x);
        int dy = (int) (Math.sin(angle) * y);
        result.x += dx;
        result.y += dy;
        return result;
    }

    /**
     * Builds a pile seed with a random colour, positioned at a scattered spot around source.
     */
    private AnimatedSeed createStone(Point source, Coordinate bounds, SoundPlayer soundPlayer) {
        InstantSeed stone = new InstantSeed(soundPlayer);
        stone.color = randomColor();
        stone.current = scatterPoint(source, bounds);
        return stone;
    }

    /**
     * Fills a new list with each seed's copy() in the same order; a null source list throws
     * NullPointerException.
     */
    private CopyOnWriteArrayList copyStones(CopyOnWriteArrayList source) {
        final CopyOnWriteArrayList result = new CopyOnWriteArrayList();
        for (Object element : source) {
            result.add(((AnimatedSeed) element).copy());
        }
        return result;
    }

    @Override
    public int countHumanSeeds() {
        int n = 0;
        // Sums the upper half, pits 7 to 13, which is the human side in Rules.
        for (int i = pits.length / 2; i < pits.length; i++) {
            n += pits[i];
        }
        return n;
    }

    /**
     * Moves only sprites and leaves the pits counts untouched. The seeds are chained so that one
     * moves at a time: the first starts here, and each arrival runs the callback set below.
     */
    public void startSowing(int pit,
                            final Runnable onDone,
                            Coordinate bounds,
                            final int storeHeight,
                            final boolean toTop,
                            final DaraMutuActivity activity) {
        // Iterating over a clone lets seeds be removed from the pit's own list inside the loop
        // without disturbing the traversal.
        final CopyOnWriteArrayList previous = (CopyOnWriteArrayList) movingSeeds.get(pit).clone();
        int currentPit = Rules.nextPit(pit);
        // With an empty pit the loop does nothing, so no callback is set and onDone does not run.
        for (Object o : previous) {
            final AnimatedSeed seed = (AnimatedSeed) o;
            final int index = previous.indexOf(seed);
            seed.setTarget(scatterPoint(pitPoints[currentPit], bounds));
            CopyOnWriteArrayList stones = movingSeeds.get(currentPit);
            stones.add(seed);
            movingSeeds.get(pit).remove(seed);
            if (index == 0) {
                seed.start();
            }
            // Each seed starts the next one when it arrives; the last one finishes the sowing.
            if (index >= (previous.size() - 1)) {
                // currentPit is still the pit this seed lands in, so the finish callback checks
                // the landing pit; for example, 3 seeds from pit 12 go to 13, 0 and 1, and pit 1
                // is passed.
                seed.setCallback(new SowFinishRunnable(this, currentPit, onDone, bounds, toTop, activity, storeHeight));
            } else {
                seed.setCallback(new SowNextRunnable(this, previous, index));
            }
            currentPit = Rules.nextPit(currentPit);
        }
    }

    public void refillStones(Point bottomSpawnPoint, Point topSpawnPoint, Coordinate bounds, SoundPlayer soundPlayer) {
        // Rebuilds both piles from scratch so that their sizes equal computerCaptures and
        // humanCaptures.
        leftCaptures.clear();
        rightCaptures.clear();
        for (int i = 0; i < computerCaptures; i++) {
            leftCaptures.add(createStone(bottomSpawnPoint, bounds, soundPlayer));
        }
        for (int i = 0; i < humanCaptures; i++) {
            rightCaptures.add(createStone(topSpawnPoint, bounds, soundPlayer));
        }
    }

    public void gatherBottom(Coordinate bounds) {
        for (int i = 0; i < pits.length / 2; i++) {
            // The seeds move from the pit list to leftCaptures.
            leftCaptures.addAll(movingSeeds.get(i));
            for (AnimatedSeed seed : movingSeeds.get(i)) {
                seed.setTarget(scatterPoint(bottomPoint, bounds));
                // A null callback means the seed's arrival triggers nothing further.
                seed.setCallback(null);
                seed.start();
            }
            // Clearing after the seeds join leftCaptures leaves each seed in exactly one list.
            movingSeeds.get(i).clear();
        }
    }

    /**
     * toTop sends the pit to the top pile at topPoint, otherwise to the bottom pile at
     * bottomPoint.
     */
    public void gatherPit(Coordinate bounds, int pit, boolean toTop) {
        // Unlike gatherBottom and gatherTop, this does not clear the pit's list; SowFinishRunnable
        // clears it right after the call.
        if (toTop) {
            rightCaptures.addAll(movingSeeds.get(pit));
        } else {
            leftCaptures.addAll(movingSeeds.get(pit));
        }
        final Point point = toTop ? topPoint : bottomPoint;
        for (AnimatedSeed seed : movingSeeds.get(pit)) {
            seed.setTarget(scatterPoint(point, bounds));
            seed.setCallback(null);
            seed.start();
        }
    }

    /**
     * pitPoints must hold at least as many points as pits has entries for the later pit loops
     * to find a list for every index.
     */
    public void initBoard(Point[] pitPoints, Coordinate bounds, Point bottomScorePoint, Point topScorePoint, SoundPlayer soundPlayer) {
        this.bottomPoint = bottomScorePoint;
        topPoint = topScorePoint;
        this.pitPoints = pitPoints;
        for (int i = 0; i < pitPoints.length; i++) {
            final CopyOnWriteArrayList stones = new CopyOnWriteArrayList();
            for (int j = 0; j < pits[i]; j++) {
                final AnimatedSeed seed = new InstantSeed(soundPlayer);
                seed.color = randomColor();
                seed.current = scatterPoint(pitPoints[i], bounds);
                stones.add(seed);
            }
            movingSeeds.put(i, stones);
        }
        // The score piles get twice the height of a pit's bounds, so their seeds scatter over a
        // taller ellipse.
        refillStones(bottomScorePoint, topScorePoint, new Coordinate(bounds.x, bounds.y * 2), soundPlayer);
    }

    @Override
    public int countComputerSeeds() {
        // Sums pits 0 to 6, the computer's side.
        int n = 0;
        for (int i = 0; i < pits.length / 2; i++) {
            n += pits[i];
        }
        return n;
    }

    public void gatherTop(Coordinate bounds) {
        for (int i = pits.length / 2; i < pits.length; i++) {
            rightCaptures.addAll(movingSeeds.get(i));
            for (AnimatedSeed seed : movingSeeds.get(i)) {
                seed.setTarget(scatterPoint(topPoint, bounds));
                seed.setCallback(null);
                seed.start();
            }
            movingSeeds.get(i).clear();
        }
    }

    @Override
    public void collectHumanSeeds() {
        // Human-side seeds are credited to humanCaptures, matching gatherTop which moves those pits to
        // the top pile.
        humanCaptures += countHumanSeeds();
        for (int i = pits.length / 2; i < pits.length; i++) {
            pits[i] = 0;
        }
    }

    @Override
    public void collectComputerSeeds() {
        // Mirrors collectHumanSeeds for the lower half: the bottom seeds go to computerCaptures
        // and those pits are emptied.
        computerCaptures += countComputerSeeds();
        for (int i = 0; i < pits.length / 2; i++) {
            pits[i] = 0;
        }
    }

    public Board copy() {

        // The sprite lists and piles receive copied seeds, but the position points are the same
        // objects as this board's, so changing a point affects both.
        final Board board = (Board) copyInto(new Board());
        board.pitPoints = pitPoints;
        board.topPoint = topPoint;
        board.bottomPoint = bottomPoint;
        board.leftCaptures = copyBottomStones();
        board.rightCaptures = copyTopStones();
        // snapshotStones needs a list for every pit index, so copy works only after initBoard.
        board.movingSeeds = snapshotStones();

        return board;
    }

    public Map snapshotStones() {
        final HashMap<Integer, CopyOnWriteArrayList> snapshot = new HashMap<Integer, CopyOnWriteArrayList>();
        for (int i = 0; i < pits.length; i++) {
            snapshot.put(i, copyStones(movingSeeds.get(i)));
        }
        return snapshot;
    }

    public CopyOnWriteArrayList copyBottomStones() {
        return copyStones(leftCaptures);
    }

    public CopyOnWriteArrayList copyTopStones() {
        return copyStones(rightCaptures);
    }

}
