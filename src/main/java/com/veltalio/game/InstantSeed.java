package com.veltalio.game;

import android.graphics.Point;

/**
 * An AnimatedSeed which keeps its callback after the animation finishes, so
 * the callback runs again on every later finish.
 */
public class InstantSeed extends AnimatedSeed {


    /**
     * Constructor for this instant seed.
     *
     * @param sound - Reference to the SoundPlayer instance.
     */
    public InstantSeed(SoundPlayer sound){
        super(sound);
    }

    /**
     * Notification to invoke this override whenever the duration is up or when
     * the animation has ended. Unlike the parent, the callback is not cleared.
     *
     * This method also checks the callback field and will run it if set.
     */
    protected void onFinished(){

        running = false;
        current = target;
        elapsed = 0f;

        if(callback != null){
            callback.run();
        }
    }

    /**
     * Get a copy of this current seed instance. Note that this is not the
     * same as a clone operation as the non-animated fields will be empty.
     *
     * @return - A copy of this instance.
     */
    public InstantSeed duplicate(){

        InstantSeed instant = new InstantSeed(sound);

        instant.color = color;

        if(target != null){
            instant.target = new Point(target);
        }

        if(current != null){
            instant.current = new Point(current);
        }

        if(origin != null){
            instant.origin = new Point(origin);
        }

        return instant;
    }

    /**
     * Duplicate this instance and provide the copy. Depending on the type of
     * instance this method is invoked on, the duplicate returned will vary as
     * well.
     *
     * @return - A copy of this instance.
     */
    @Override
    public AnimatedSeed copy(){
        // Overridden so that copying an InstantSeed keeps its callback-retaining behavior.
        return this.duplicate();
    }
}
