/*
 * Draws the activity's current board on a RenderThread, which it starts in surfaceCreated and
 * stops and joins in surfaceDestroyed. update advances every moving seed sprite, and render draws
 * the background, the board art and the seeds. onSizeChanged builds OwareBoardGraphics for the new
 * size, gives its pit geometry to the activity and lays the board's seeds out on it.
 * refreshGraphics rebuilds the graphics on resume once a size is known. The constructor registers
 * the view on the activity.
 */
package com.veltalio.oware;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.FrameCallback;
import com.veltalio.game.RenderThread;
import com.veltalio.oware.engine.Board;

import java.util.concurrent.CopyOnWriteArrayList;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, FrameCallback {

	private GameActivity activity;
	private RenderThread renderThread;
	private int width;
	private int height;
	public OwareBoardGraphics graphics;

	public GameView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// The context must be a GameActivity, or the cast throws.
		this.activity = (GameActivity) context;
		this.activity.gameView = this;
		getHolder().addCallback(this);
	}

	private void updateSprites(float elapsed) {
		// Pits 0 to 11 each have a list of seeds in flight. A CopyOnWriteArrayList iterates over a
		// snapshot, so seeds can be added or removed while a frame is updating.
		for (int index = 0; index < 12; ++index) {
			CopyOnWriteArrayList<AnimatedSeed> seeds = activity.state.movingSeeds.get(index);
			for(AnimatedSeed sprite : seeds){
				sprite.update(elapsed);
			}
		}
		for (AnimatedSeed sprite : activity.state.leftCaptures) {
			sprite.update(elapsed);
		}
		for (AnimatedSeed sprite : activity.state.rightCaptures) {
			sprite.update(elapsed);
		}
	}

	@Override
	public void update(float elapsed) {
		updateSprites(elapsed);
	}

	@Override
	public void render(Canvas canvas) {
		// The opaque fill erases the previous frame before the board is drawn again.
		canvas.drawColor(0xFF060606);
		graphics.drawBoard(canvas);
		graphics.draw(canvas, activity.state);
	}

	private OwareBoardGraphics getGameGraphics() {
		return new OwareBoardGraphics(width, height,
				activity.loadBitmap("blue_piece.png"),
				activity.loadBitmap("green_piece.png"),
				activity.loadBitmap("yellow_piece.png"),
				activity.loadBitmap("red_piece.png"),
				activity.loadBitmap("oware_board.png"),
				activity.loadBitmap("oware_house.png"),
				activity.loadBitmap("oware_capture_house.png"),
				activity.getState().pits.length);
	}

	public void refreshGraphics() {
		// Width is 0 until the first onSizeChanged, so nothing is built before the view has a
		// size; this rebuilds the graphics that surfaceDestroyed cleared.
		if (width != 0)
			graphics = getGameGraphics();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;
		graphics = getGameGraphics();
		// The activity gets the same pit sizes, centers and stores that the seeds are placed with.
		activity.setBoardLayout(graphics.getPitHeight(), graphics.getPitWidth(), graphics.getAllPitCenters(),
				graphics.getLeftStore(),graphics.getRightStore());
		activity.updateLayout();
		// The current board is laid out again on the new pit centers.
		setPieces(activity.state);
	}
	
	public void setPieces(Board game){
		game.initialize(graphics.getAllPitCenters(), graphics.getPitSize(), graphics.getLeftStore(),
				graphics.getRightStore(), activity.sound);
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
		// The join is retried after each interrupt until it succeeds, so the thread has stopped
		// drawing before graphics is cleared.
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		graphics = null;
	}
}
