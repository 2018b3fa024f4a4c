package com.veltalio.game;

import android.graphics.Canvas;

/**
 * RenderThread calls update before draw on every frame, from its own thread rather than the UI
 * thread.
 */
public interface FrameCallback {

    /**
     * The input specifies the amount of time that has elapsed since the
     * last update was called.
     *
     * @param elapsed - A parameter representing the amount of time since a
     *      previous update call was made on this Callback.
     */
    public void update(float elapsed);

    /**
     * The intent of this method is to allow the Callback to render into
     * the provided canvas.
     *
     * @param canvas - The area in which the drawing needs to happen for this
     *      Callback.
     */
    public void render(Canvas canvas);
}
