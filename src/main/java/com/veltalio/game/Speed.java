package com.veltalio.game;

/**
 * This enumeration is responsible for holding the allowed speed values which
 * the user can select from the UI.
 */
public enum Speed {

    /**
     * Each pair is the seed move duration and the pause between moves, both in milliseconds.
     */
    SLOW(500,1400),
    MEDIUM(400,1100),
    FAST(260,700);

    /** The allowed duration of move for a seed when animating. */
    private final int moveDuration;
    /** The pause between moves. */
    private final int pauseDuration;

    /** Constructor with the move and pause durations. */
    Speed(int moveDuration, int pauseDuration){
        this.moveDuration = moveDuration;
        this.pauseDuration = pauseDuration;
    }

    /**
     * Get the duration of a move for a seed under this particular speed level.
     *
     * @return a non-negative integer representing the move duration (ms).
     */
    public int getMoveDuration() {
        return moveDuration;
    }

    /**
     * Get the pause between moves for a seed under this particular speed level.
     *
     * @return a non-negative integer representing the pause duration (ms).
     */
    public int getPauseDuration(){
        return pauseDuration;
    }
}
