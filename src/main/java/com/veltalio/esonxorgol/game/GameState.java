/*
 * Keeps one board of ten houses with eight seeds each and a sprite per seed: movingSeeds maps each
 * house index to its sprites, and leftCaptures and rightCaptures hold captured ones. Rules changes
 * the pit counts, and sowFromHouse and collectPieces then move sprites to show the same move, so
 * sprite counts track pit counts. Houses 0-4 are the computer's side and 5-9 the human's. copy
 * gives new sprite lists of copied sprites while sharing the board points.
 */
package com.veltalio.esonxorgol.game;

import android.graphics.Point;

import com.veltalio.esonxorgol.EsonXActivity;
import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.Coordinate;
import com.veltalio.game.InstantSeed;
import com.veltalio.game.SoundPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameState extends com.veltalio.game.GameState {

    public Point[] housePoints;
    public Point computerStorePoint;
    public Point humanStorePoint;

    public GameState() {
        // 10 houses of 8 make 80 seeds, so the Rules win at more than 40 captures means over half.
        pits = new int[]{8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        movingSeeds = new HashMap<Integer, CopyOnWriteArrayList<AnimatedSeed>>();
    }

    /**
     * Returns a copy of the point moved a random distance along a random angle; with gap.x 100,
     * magX is (int)(50 * 0.74) = 37, so x moves by less than 37. Both gap.x and gap.y must be at
     * least 4, since nextInt rejects a bound of 0.
     */
    private Point jitter(Point toJitter, Coordinate gap) {
        double angle = random.nextDouble() * 2.0d * Math.PI;
        Point buffer = new Point(toJitter);
        int magX = (int) (gap.x / 2 * 0.74d);
        int magY = (int) (gap.y / 2 * 0.88d);
        int xOffset = random.nextInt(magX);
        int yOffset = random.nextInt(magY);
        buffer.x += (int) (xOffset * Math.cos(angle));
        buffer.y += (int) (yOffset * Math.sin(angle));
        return buffer;
    }

    private AnimatedSeed newPiece(Point from, Coordinate gap, SoundPlayer sound) {
        AnimatedSeed piece = new InstantSeed(sound);
        piece.color = randomColor();
        piece.current = jitter(from, gap);
        return piece;
    }

    private CopyOnWriteArrayList copyPieces(CopyOnWriteArrayList copied) {
        CopyOnWriteArrayList copiedPieces = new CopyOnWriteArrayList();
        Iterator iterator = copied.iterator();
        while (iterator.hasNext()) {
            copiedPieces.add(((AnimatedSeed) iterator.next()).copy());
        }
        return copiedPieces;
    }

    @Override
    public int countHumanSeeds() {
        int count = 0;
        for (int i = pits.length / 2; i < pits.length; i++) {
            count += pits[i];
        }
        return count;
    }

    public void sowFromHouse(final int houseIndex, Runnable onFinish, Coordinate gap, int storeHeight, boolean firstPlayer, EsonXActivity activity) {
        // Loops over a copy because sprites are removed from this house's list during the loop;
        // the copy keeps their sowing order.
        CopyOnWriteArrayList<AnimatedSeed> pieces = new CopyOnWriteArrayList<AnimatedSeed>(movingSeeds.get(houseIndex));
        // Sprites go to lower indices, wrapping 0 to 9, in the same order as Rules.makeMove; from
        // house 2 with 3 seeds they land in 1, 0 and 9.
        int currentHouse = Rules.previousHouse(houseIndex);
        Iterator iterator = pieces.iterator();
        while (iterator.hasNext()) {
            AnimatedSeed piece = (AnimatedSeed) iterator.next();
            int pieceIndex = pieces.indexOf(piece);
            piece.setTarget(jitter(housePoints[currentHouse], gap));
            movingSeeds.get(currentHouse).add(piece);
            movingSeeds.get(houseIndex).remove(piece);
            // Only the first sprite starts now; each one's callback starts the next, and the last
            // one's runs SowingFinished for the house it lands in.
            if (pieceIndex == 0) {
                piece.start();
            }
            if (pieceIndex < pieces.size() - 1) {
                piece.setCallback(new NextPieceStep(this, pieces, pieceIndex));
            } else {
                piece.setCallback(new SowingFinished(this, currentHouse, onFinish, gap, firstPlayer, activity));
            }
            currentHouse = Rules.previousHouse(currentHouse);
        }
    }

    public void fillPieces(Point leftStore, Point rightStore, Coordinate gap, SoundPlayer sound) {
        leftCaptures.clear();
        rightCaptures.clear();
        // Left store sprites stand for computerCaptures and right ones for humanCaptures.
        for (int i = 0; i < computerCaptures; i++) {
            leftCaptures.add(newPiece(leftStore, gap, sound));
        }
        for (int i = 0; i < humanCaptures; i++) {
            rightCaptures.add(newPiece(rightStore, gap, sound));
        }
    }

    /**
     * humanSide is true for the human side; it picks the right store list and the
     * computerStorePoint target.
     */
    public void collectPieces(Coordinate gap, int house, boolean humanSide) {
        if (humanSide) {
            rightCaptures.addAll(movingSeeds.get(house));
        } else {
            leftCaptures.addAll(movingSeeds.get(house));
        }
        Point storePoint = humanSide ? computerStorePoint : humanStorePoint;
        // No callback, so arriving capture sprites start nothing further; SowingFinished then
        // clears the house list.
        for (AnimatedSeed piece : movingSeeds.get(house)) {
            piece.setTarget(jitter(storePoint, gap));
            piece.setCallback(null);
            piece.start();
        }
    }

    /**
     * Sets the geometry and rebuilds every house's sprites from pits; pitPoints must have no more
     * entries than pits.
     */
    public void initBoard(Point[] pitPoints, Coordinate gap, Point humanStorePoint, Point computerStorePoint, SoundPlayer sound) {
        this.humanStorePoint = humanStorePoint;
        this.computerStorePoint = computerStorePoint;
        housePoints = pitPoints;
        for (int i = 0; i < pitPoints.length; i++) {
            CopyOnWriteArrayList<AnimatedSeed> pieces = new CopyOnWriteArrayList<AnimatedSeed>();
            for (int p = 0; p < pits[i]; p++) {
                AnimatedSeed piece = new InstantSeed(sound);
                piece.color = randomColor();
                piece.current = jitter(pitPoints[i], gap);
                pieces.add(piece);
            }
            movingSeeds.put(i, pieces);
        }
        // humanStorePoint is passed as the left store and computerStorePoint as the right, with
        // gap height doubled so store heaps spread taller.
        fillPieces(humanStorePoint, computerStorePoint, new Coordinate(gap.x, gap.y * 2), sound);
    }

    @Override
    public int countComputerSeeds() {
        int count = 0;
        for (int i = 0; i < pits.length / 2; i++) {
            count += pits[i];
        }
        return count;
    }

    @Override
    public void collectHumanSeeds() {
        humanCaptures += countHumanSeeds();
        for (int i = pits.length / 2; i < pits.length; i++) {
            pits[i] = 0;
        }
    }

    @Override
    public void collectComputerSeeds() {
        computerCaptures += countComputerSeeds();
        for (int i = 0; i < pits.length / 2; i++) {
            pits[i] = 0;
        }
    }

    public GameState copy() {
        GameState newState = (GameState) copyInto(new GameState());
        // Points are shared by reference; only the sprite lists are rebuilt.
        newState.housePoints = housePoints;
        newState.computerStorePoint = computerStorePoint;
        newState.humanStorePoint = humanStorePoint;
        newState.leftCaptures = copyLeftPieces();
        newState.rightCaptures = copyRightPieces();
        newState.movingSeeds = snapshotPieces();
        return newState;
    }

    public Map snapshotPieces() {
        HashMap snapshot = new HashMap();
        // Needs a list for each index from 0 to pits.length - 1, as initBoard puts; copying a
        // state before initBoard throws NullPointerException.
        for (int i = 0; i < pits.length; i++) {
            snapshot.put(i, copyPieces(movingSeeds.get(i)));
        }
        return snapshot;
    }

    public CopyOnWriteArrayList copyLeftPieces() {
        return copyPieces(leftCaptures);
    }

    public CopyOnWriteArrayList copyRightPieces() {
        return copyPieces(rightCaptures);
    }
}
