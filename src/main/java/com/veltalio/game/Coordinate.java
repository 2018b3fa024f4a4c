package com.veltalio.game;

/**
 * A class which represents the X and Y values.
 */
public class Coordinate {

    /** The X value. */
    public int x;
    /** The Y value. */
    public int y;

    /**
     * Create a new instance with the provided x and y values.
     *
     * @param x - The x value.
     * @param y - The y value.
     */
    public Coordinate(int x, int y){
        // A mutable pair of ints, used for pit width and height.
        this.x = x;
        this.y = y;
    }

}
