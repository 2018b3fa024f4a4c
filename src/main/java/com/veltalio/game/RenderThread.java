/*
 * Runs a frame loop until setRunning(false): each pass locks the surface canvas, gives the
 * callback the milliseconds since the last drawn frame, lets it render, and posts the canvas.
 */
package com.veltalio.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {

    private SurfaceHolder holder;
    private FrameCallback renderer;
    private volatile boolean running = true;

    public RenderThread(SurfaceHolder holder, FrameCallback renderer){
        this.holder = holder;
        this.renderer = renderer;
    }

    public void setRunning(boolean running){
        this.running = running;
    }

    @Override
    public void run() {

        Canvas c = null;
        long last = System.currentTimeMillis();

        while(running){

            try{

                c = holder.lockCanvas(null);

                synchronized (holder) {
                    if(c != null){
                        long now = System.currentTimeMillis();
                        renderer.update(now - last);
                        renderer.render(c);
                        // last moves only after a drawn frame, so time spent while lockCanvas
                        // returned null is added to the next update.
                        last = now;
                    }
                }

            }finally {

                if(c != null){
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
