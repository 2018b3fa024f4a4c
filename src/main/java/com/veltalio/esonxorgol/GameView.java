/*
 * SurfaceView that draws the board and seed sprites on a RenderThread started and stopped with the
 * surface; the thread is given this view as its FrameCallback, whose update advances sprite
 * animations and whose render draws. Each frame reads activity.game, so swapping the state changes
 * what is drawn. The EsonXBoard built from the view size supplies the house and store positions
 * that sprites are laid out at.
 */
package com.veltalio.esonxorgol;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltalio.esonxorgol.game.GameState;
import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.FrameCallback;
import com.veltalio.game.RenderThread;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, FrameCallback {
    
    private EsonXActivity activity;
    private int viewWidth;
    private int viewHeight;
    public EsonXBoard board;
    private RenderThread renderThread;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Context must be the EsonXActivity, which gets this view set as its gameView here.
        activity = (EsonXActivity) context;
        activity.gameView = this;
        getHolder().addCallback(this);
    }

    private void animate(float elapsed) {
        // Keys 0 to size - 1 are walked, matching the keys initBoard puts; CopyOnWriteArrayList
        // lets sprites be moved between lists while this thread iterates.
        for (int i = 0; i < activity.game.movingSeeds.size(); i++) {
            for (AnimatedSeed seed : activity.game.movingSeeds.get(i)) {
                seed.update(elapsed);
            }
        }
        for (AnimatedSeed seed : activity.game.leftCaptures) {
            seed.update(elapsed);
        }
        for (AnimatedSeed seed : activity.game.rightCaptures) {
            seed.update(elapsed);
        }
    }

    public void createBoard() {
        // onResume can run before the first layout; until onSizeChanged records a width, no board
        // is built.
        if (viewWidth != 0) {
            board = new EsonXBoard(viewWidth, viewHeight, activity.loadBitmap("blue_piece.png"), activity.loadBitmap("green_piece.png"), activity.loadBitmap("yellow_piece.png"), activity.loadBitmap("red_piece.png"), activity.loadBitmap("oware_board.png"), activity.loadBitmap("oware_house.png"), activity.loadBitmap("oware_capture_house.png"), activity.getState().pits.length);
        }
    }

    @Override
    public void update(float elapsed) {
        animate(elapsed);
    }

    @Override
    public void render(Canvas canvas) {
        canvas.drawColor(0xFF060606);
        board.drawBoard(canvas);
        board.draw(canvas, activity.game);
    }

    @Override
    protected void onSizeChanged(int viewWidth, int viewHeight, int oldWidth, int oldHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        board = new EsonXBoard(viewWidth, viewHeight, activity.loadBitmap("blue_piece.png"), activity.loadBitmap("green_piece.png"), activity.loadBitmap("yellow_piece.png"), activity.loadBitmap("red_piece.png"), activity.loadBitmap("oware_board.png"), activity.loadBitmap("oware_house.png"), activity.loadBitmap("oware_capture_house.png"), activity.getState().pits.length);
        // The activity learns the new pit and store geometry before the sprites are rebuilt from
        // it.
        activity.setBoardLayout(board.getPitHeight(), board.getPitWidth(), board.getAllPitCenters(), board.getLeftStore(), board.getRightStore());
        activity.updateLayout();
        setPieces(activity.game);
    }

    public void setPieces(GameState game) {
        // Rebuilds every sprite from pit and capture counts, so sprites in flight are replaced by
        // new ones at fresh jittered spots.
        game.initBoard(board.getAllPitCenters(), board.getPitSize(), board.getLeftStore(), board.getRightStore(), activity.sound);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderThread = new RenderThread(holder, this);
        renderThread.setRunning(true);
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        renderThread.setRunning(false);
        // Joins until the thread has ended, retrying on interruption, so no frame is still drawing
        // when board is cleared below.
        while (retry) {
            try {
                renderThread.join();
                retry = false;
            } catch (InterruptedException ignored) {
            }
        }
        board = null;
    }
}
