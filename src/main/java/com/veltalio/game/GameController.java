package com.veltalio.game;

/**
 * An interface which can be used to manipulate the state of an exact sub-class
 * of Game. This can be used to perform operations such as imports / exports /
 * loading save games etc.
 *
 */
public interface GameController {

    /**
     * Set the animation speed for each move using a seed, a parameter provided
     * by the enum Speed.
     *
     * @param speed - The <code>Speed</code> constant for the animation speed.
     */
    public abstract void setSpeed(Speed speed);

    /**
     * Return the current the state of the board / game. This method can mostly
     * be used to persist the state of the game.
     *
     * @return a GameState instance representing the current game configuration.
     */
    public abstract GameState getState();

    /**
     * Allow the user to set the state of the game.
     *
     * @param state - the state which needs to be set up as the current
     */
    public abstract void setState(GameState state);

    /**
     * Return the current speed at which the animation of the seed is displayed
     * for each move.
     *
     * @return - the current <code>Speed</code> constant defining the speed of
     * the animation.
     */
    public abstract Speed getSpeed();
}
