package com.veltalio.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.veltalio.oware.R;

/**
 * Wrapper for the SoundPool object which assists in playing simple effects
 * during certain actions like moving pieces. This will also provide a toggle
 * functionality to enable or disabled the sounds as needed.
 */
public class SoundPlayer {

    /** The pool in which the sounds are placed. */
    private SoundPool pool;
    /** The instance of this class. */
    private static SoundPlayer instance;
    /** The identifier for the move sound. */
    private int moveSoundId;
    /** If set sounds are enabled, else sounds are cut off. */
    private boolean enabled = true;

    /**
     * Create a new instance and initialize the SoundPool object. Once the pool
     * is created, the sounds are loaded into the pool.
     *
     * @param context - The application context.
     */
    private SoundPlayer(Context context) {

        // The pool plays at most 5 sounds at once.
        pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous. A playMove call that arrives before loading completes may
        // produce no sound.
        moveSoundId = pool.load(context, R.raw.piece_move_sound, 1);
    }

    /**
     * Get an instance of this SoundPlayer. If the instance is null, create it
     * and then provide the same instance.
     *
     * @param context - The application context.
     * @return - An instance of this class.
     */
    public static SoundPlayer getInstance(Context context) {

        // This check is not synchronized; it assumes calls come from one thread. The context
        // passed on later calls is ignored.
        if (instance != null) {
            return instance;
        }
        else {
            instance = new SoundPlayer(context);
            return instance;
        }
    }

    /**
     * If the sounds are enabled, play the move sound. Else do nothing.
     */
    public void playMove() {

        if (enabled) {
            // Volume is 0.3 on both channels, with no loop and normal rate.
            pool.play(moveSoundId, 0.3f, 0.3f, 0, 0, 1.0f);
        }
    }

    /** Toggle the status of the SoundPlayer between enabled and disabled. */
    public void toggle() {
        enabled = !enabled;
    }

    /**
     * Get if the sound player is enabled or disabled.
     *
     * @return - if this player is enabled, returns true, returns false if
     * disabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

}
