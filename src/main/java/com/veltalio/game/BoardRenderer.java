package com.veltalio.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This is the basic class which is responsible for calculating where the pits
 * must be displayed and drawing the board, pits, stores and seeds.
 */
public abstract class BoardRenderer {

    public int pitCount;
    public int width;
    public int height;
    public int half;
    /** The image within which all the pits are displayed. */
    protected Bitmap boardBitmap;
    /** The image for a single pit of this particular game. */
    protected Bitmap pitBitmap;
    /** The image for a seed which is colored blue. */
    protected Bitmap blueSeed;
    /** The image for a seed that is colored green. */
    protected Bitmap greenSeed;
    /** The image for a seed that is colored yellow. */
    protected Bitmap yellowSeed;
    /** The image for a seed which is red. */
    protected Bitmap redSeed;
    /** The Y value of the top pits. */
    protected int topY;
    /** The Y value of the place at which the bottom pits are located. */
    protected int bottomY;
    /** The pixel gap between the columns. */
    protected int spacing;
    /** The height of each pit. */
    protected int pitHeight;
    /** The width of each pit. */
    protected int pitWidth;
    /** The bitmap which is rendered for a store. */
    protected Bitmap storeBitmap;

    /**
     * Construct an instance of the board render with the provided width,
     * height.
     * This is assumed to be the total size of the View within which the game is
     * being loaded / rendered.
     *
     * @param width        - The width of the view.
     * @param height       - The height of the view.
     * @param blueSeed     - The image for a blue coloured seed.
     * @param greenSeed    - The image for a green coloured seed.
     * @param yellowSeed   - The image for a yellow coloured seed.
     * @param redSeed      - The image for a red coloured seed.
     * @param boardBitmap  - The image for the board of this game.
     * @param pitBitmap    - The image for each pit in the board.
     * @param storeBitmap  - The image for each store on the board.
     * @param pitCount     - The number of pits on the board.
     */
    public BoardRenderer(int width, int height, Bitmap blueSeed, Bitmap greenSeed, Bitmap yellowSeed,
                         Bitmap redSeed, Bitmap boardBitmap, Bitmap pitBitmap, Bitmap storeBitmap, int pitCount) {

        this.width = width;
        this.height = height;
        this.pitCount = pitCount;
        // Pits are split evenly between two rows. With an odd pitCount, the last pit falls outside
        // both rows' column range.
        half = pitCount / 2;
        // The top row sits at 3/9 of the height and the bottom row at 6/9. For example, with a
        // height of 900, those are 300 and 600.
        topY = this.height * 3 / 9;
        bottomY = this.height * 6 / 9;

        // With a width of 1100, the spacing is 42, the pit width is 100 and the seed width is 27.
        spacing = width / 26;
        pitHeight = (int) (height / 3.8);
        pitWidth = width / 11;

        int seedWidth = width / 40;
        // The seed height is 1.15 times its width, truncated. For example, a width of 27 gives a
        // height of 31.
        this.blueSeed = Bitmap.createScaledBitmap(blueSeed, seedWidth, (int) (seedWidth * 1.15f), true);
        this.greenSeed = Bitmap.createScaledBitmap(greenSeed, seedWidth, (int) (seedWidth * 1.15f), true);
        this.yellowSeed = Bitmap.createScaledBitmap(yellowSeed, seedWidth, (int) (seedWidth * 1.15f), true);
        this.redSeed = Bitmap.createScaledBitmap(redSeed, seedWidth, (int) (seedWidth * 1.15f), true);

        this.boardBitmap = Bitmap.createScaledBitmap(boardBitmap, width, height, true);
        this.pitBitmap = Bitmap.createScaledBitmap(pitBitmap, pitWidth, pitHeight, true);
        // A store is one pit wide and two pits tall, spanning both rows.
        this.storeBitmap = Bitmap.createScaledBitmap(storeBitmap, pitWidth, pitHeight * 2, true);
    }

    public int getPitHeight(){
        return pitHeight;
    }

    /**
     * Find the pit at the provided (x,y) coordinate. This method should be
     * mainly used when the user taps on the screen to select the pit for a move
     * on their side of the board.
     *
     * @param x - a particular X coordinate.
     * @param y - the Y coordinate for which the pit must be found.
     * @return some value between 0 and board-size if a pit is present at the
     * provided location or -1 if no pit could be found at the provided location.
     */
    public int findPitAt(float x, float y) {

        int result = -1;
        for (int i = 0; i < pitCount; i++) {

            Point center = getPitCenter(i);
            // Hit testing uses a rectangle of the pit size around each center. Integer halving
            // makes the test slightly stricter for odd sizes. Only the first matching pit is
            // returned.
            if (Math.abs(center.x - x) < pitWidth / 2 && Math.abs(center.y - y) < pitHeight / 2) {
                return i;
            }

        }

        return result;
    }

    /**
     * Calculate and provide the X value for the column provided as a parameter.
     * The implementation of this method can vary from game to game and hence as
     * a global rule this method will be marked abstract forcing the sub class
     * to provide its own implementation.
     *
     * @param col - the value for the column, this can be anything.
     * @return - the X value for a column. Note that a value between 1 and size
     * of column will be used for regular pits. Stores should expect any out of
     * bounds value which might be interpreted as a specially designed column on
     * the board.
     */
    protected abstract int columnX(int col);

    /**
     * Draw a pit at the particular index of pits that needs to be drawn for
     * this game. The pit image is drawn centered on the location of the index.
     */
    protected void drawPit(int which, int seeds, Canvas canvas) {

        Point center = getPitCenter(which);
        // The bitmap's top-left corner is offset by half its size to center it. The seed count is
        // not used by this default drawing.
        canvas.drawBitmap(pitBitmap, center.x - pitBitmap.getWidth() / 2, center.y - pitBitmap.getHeight() / 2, null);
    }

    /**
     * Draw the board using the provided size (usually the view) and the canvas
     * on which to draw.
     *
     * @param canvas - The canvas on which the board must be drawn.
     */
    public void drawBoard(Canvas canvas) {

        canvas.drawBitmap(boardBitmap, 0, 0, null);
    }


    /**
     * Draw the board which is associated with this game.
     *
     * @param canvas - The place where the actual drawing has to take place.
     */
    public void draw(Canvas canvas, GameState state) {

        // Each pit is followed by its moving seeds, so seeds in later pits draw over earlier pits.
        // Stores and captures are drawn last, on top of everything.
        for (int i = 0; i < state.pits.length; i++) {

            drawPit(i, state.pits[i], canvas);

            // movingSeeds must hold a CopyOnWriteArrayList for every index from 0 to pits.length -
            // 1. A missing entry makes drawSeeds throw.
            CopyOnWriteArrayList seeds = state.movingSeeds.get(i);
            drawSeeds(seeds, canvas);
        }

        drawStores(canvas);
        drawCaptures(canvas, state);
    }

    protected void drawSeeds(CopyOnWriteArrayList seeds, Canvas canvas) {

        // Iterating a CopyOnWriteArrayList reads a snapshot, so the game thread can add or remove
        // seeds while a frame draws.
        for (AnimatedSeed seed : (List<AnimatedSeed>) seeds) {

            Bitmap drawable = null;

            switch (seed.color) {

                case GREEN:
                    drawable = greenSeed;
                    break;

                case BLUE:
                    drawable = blueSeed;
                    break;

                case YELLOW:
                    drawable = yellowSeed;
                    break;

                // Red and any other color both use the red bitmap.
                default:
                    drawable = redSeed;

            }

            // The vertical offset uses the width, not the height, so seeds are drawn slightly
            // lower than centered.
            canvas.drawBitmap(drawable, seed.current.x - drawable.getWidth() / 2, seed.current.y - drawable.getWidth() / 2, null);
        }

    }

    /**
     * Provide the proper width to use for each of the pits on the board.
     *
     * @return - an integer which represents the width of the pit.
     */
    public int getPitWidth() {
        return pitWidth;
    }

    /**
     * Let the class return the actual point for the provided index. This method
     * must be the most important provider of a relation between the board
     * renderer and the specific engine which wishes to use this board.
     *
     * @param which - the index for which the location must be calculated.
     * @return - an (X, Y) point on the canvas which represents the location of
     * the center of this pit.
     */
    public Point getPitCenter(int which) {

        // Indices below half go on the top row, and the rest on the bottom.
        int y = (which > ((half) - 1)) ? bottomY : topY;
        int index = which % half;
        // The top row runs right to left and the bottom row left to right. With half = 6, pit 0 is
        // column 5, pit 5 is column 0, pit 6 is column 0 and pit 11 is column 5.
        int position = (which < half) ? (half - 1) - index : index;
        Point pit = new Point();
        pit.y = y;
        pit.x = columnX(position);

        return pit;
    }

    /**
     * Draw the store on the left and right side of the board.
     *
     * @param canvas - The object on which the store has to be drawn.
     */
    protected void drawStores(Canvas canvas) {

        Point center = getLeftStore();
        canvas.drawBitmap(storeBitmap, center.x - storeBitmap.getWidth() / 2, center.y - storeBitmap.getHeight() / 2, null);

        center = getRightStore();
        canvas.drawBitmap(storeBitmap, center.x - storeBitmap.getWidth() / 2, center.y - storeBitmap.getHeight() / 2, null);
    }

    /**
     * Draw the captured seeds on the store spot. Note that both the computer
     * and human captures will be handled by this method.
     *
     * @param canvas - The place where drawing should take place.
     */
    void drawCaptures(Canvas canvas, GameState state) {

        drawSeeds(state.leftCaptures, canvas);
        drawSeeds(state.rightCaptures, canvas);
    }

    /**
     * Calculate and provide the width and height in a coordinate. This
     * coordinate can then be used to calculate the final location of the seeds
     * within the pit.
     *
     * @return - a Coordinate object which consists of the domain specific
     * width and height of the pit.
     */
    public Coordinate getPitSize() {
        return new Coordinate(getPitWidth(), getPitHeight());
    }

    /**
     * Provide the point for the left store of the board. This method can aid in
     * finding the proper location of the store.
     *
     * @return - a Point for the location of the center of the pit of the left
     * store of this board.
     */
    public Point getLeftStore() {
        // Column -1 and column half are the positions just past each end of the pit columns, which
        // columnX must map to the stores.
        return new Point(columnX(-1), getMiddleY());
    }

    /**
     * Provide the point for the right store of the board. This method can aid
     * in finding the proper location of the store.
     *
     * @return - a point for the location of the center of the right store.
     */
    public Point getRightStore() {
        return new Point(columnX(half), getMiddleY());
    }

    /**
     * Calculate the center points for all the pits on the board.
     *
     * @return - an array of points on the view.
     */
    public Point[] getAllPitCenters() {

        List<Point> array = new ArrayList<Point>();
        for (int i = 0; i < pitCount; i++) {
            array.add(getPitCenter(i));
        }

        return array.toArray(new Point[array.size()]);
    }

    /**
     * Get the easier version of the Y level of the middle of the board. This is
     * particularly useful in calculating the center returns for store.
     *
     * @return - the Y level which is the mid way between the bottom and top
     * pits.
     */
    protected int getMiddleY() {
        // With rows at 300 and 600, this returns 450.
        return (bottomY + topY) / 2;
    }

}
