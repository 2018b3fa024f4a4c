package com.veltalio.game;

import android.graphics.Point;

import java.util.concurrent.atomic.AtomicInteger;

import com.veltalio.oware.engine.PieceColor;

/**
 * This class animates seeds when a move is performed. This class will not
 * contain the logic for drawing the seed but instead just provide the
 * location at which the seed needs to be drawn on the canvas.
 */
public class AnimatedSeed {

    /** The target of this seed. */
    public Point target;
    /** The current location of the seed on the board. */
    public Point current;
    /** The origin end-point for the calculations related to animation. */
    public Point origin = new Point();
    /** The color of this seed. */
    public PieceColor color = PieceColor.BLUE;
    /** A flag for holding whether this seed is currently being animated. */
    protected boolean running;
    /** The time elapsed in the current animation, in milliseconds. */
    protected float elapsed;
    /** Speed at which this seed is being animated, stored in milliseconds. */
    public static AtomicInteger duration = new AtomicInteger(400);
    /** The SoundPlayer for playing sounds associated with the moves. */
    protected SoundPlayer sound;
    /** Run when the animation completes. */
    protected Runnable callback;

    /**
     * Create a new instance of this class and store the reference to the
     * SoundPlayer.
     *
     * @param sound - The SoundPlayer instance for this seed.
     */
    public AnimatedSeed(SoundPlayer sound) {
        this.sound = sound;
    }

    /**
     * Calculate the interpolated point based on the elapsed time and target and
     * origin. Use a cube-root easing curve instead of a linear path.
     *
     * @param ms     - The elapsed time.
     * @param target - The destination coordinate.
     * @param origin - The point of origin.
     * @return - The interpolated point based on the elapsed time.
     */
    private Point interpolate(float ms, Point target, Point origin) {

        Point result = new Point();
        // Cube-root easing moves fast at first, then slows down. For example, halfway through at
        // 200 of 400 ms the factor is 0.5^0.33, about 0.79. If the duration is 0, the division
        // yields Infinity or NaN.
        float factor = (float) Math.pow(ms / duration.get(), .33);
        float inverse = 1 - factor;
        result.x = (int) (target.x * factor + origin.x * inverse);
        result.y = (int) (target.y * factor + origin.y * inverse);

        return result;
    }

    /** Cleanup logic run when the seed is in target location. */
    protected void onFinished() {

        running = false;
        // Current becomes the same Point object as target, not a copy, so mutating one changes the
        // other.
        current = target;
        elapsed = 0f;

        if (callback != null) {
            callback.run();
        }

        // Cleared after running, so the callback fires only once. A callback that sets a new
        // callback during run has it wiped here.
        callback = null;
    }

    /**
     * Calculate the amount of time the seed has taken for its animation and how
     * far it should currently be located from the origin. When the animation
     * time has expired, stop it and place the seed in the target location.
     *
     * @param ms - The number of milliseconds passed since this method was
     *           called last.
     */
    public void update(float ms) {

        if (running) {

            elapsed += ms;
            // Elapsed can exceed the duration on the last frame, which makes the factor greater
            // than 1 and overshoots. onFinished then snaps the seed to target.
            current = interpolate(elapsed, target, origin);

            if (elapsed > duration.get()) {
                onFinished();
            }
        }
    }

    /**
     * Change the target of this seed to a new location. Set the origin to be
     * the current location of this seed on the board. Note that the caller is
     * responsible for starting and completing the animation by invoking the
     * start method.
     *
     * @param pt - The new target for this seed to animate towards.
     */
    public void setTarget(Point pt) {
        // Current must be non-null before this is called, or reading current.x throws. The origin
        // Point is mutated in place rather than replaced.
        target = pt;
        origin.x = current.x;
        origin.y = current.y;
    }

    /**
     * Set the callback object to be notified when animation for this seed is
     * complete.
     *
     * @param callback - The runnable to run when animation is complete.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Duplicate this animated seed instance into a new instance, with the same
     * target and origin point / current.
     *
     * @return - A new instance which matches this one.
     */
    public AnimatedSeed copy() {

        AnimatedSeed seed = new AnimatedSeed(sound);

        seed.color = color;

        if (target != null) {
            seed.target = new Point(target);
        }

        if (current != null) {
            seed.current = new Point(current);
        }

        if (origin != null) {
            seed.origin = new Point(origin);
        }

        return seed;
    }

    /**
     * Override of Object.clone which returns a copy of this object.
     *
     * @return - A copy of this instance.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Notification to start the animation of this particular piece. The method
     * will also play the move sound if a SoundPlayer is set.
     */
    public void start() {

        // Starting does not reset elapsed, which is zero only after a previous finish or at
        // construction.
        if (sound != null) {
            sound.playMove();
        }

        running = true;

    }
}
