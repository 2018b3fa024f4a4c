/*
 * Draws the board and animates seeds for the activity's current Board. The constructor registers
 * the view with the activity and listens for surface events. Each time the surface is created, a
 * RenderThread is started with this view as its FrameCallback, and update advances every animated
 * seed by the elapsed time. When the size is known, a renderer is built, its pit geometry is
 * passed to the activity, and the seeds are placed from it. When the surface is destroyed, the
 * thread is stopped and joined, and the renderer is dropped.
 */
package com.veltalio.daramutu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltalio.daramutu.logic.Board;
import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.FrameCallback;
import com.veltalio.game.RenderThread;

import java.util.concurrent.CopyOnWriteArrayList;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, FrameCallback {
	private RenderThread renderThread;
	public DaraMutuBoardRenderer boardRenderer;
	private DaraMutuActivity activity;
	private int viewHeight;
	private int viewWidth;

	public GameView(Context context, AttributeSet attributes)
	{
		super(context, attributes);
		// The context must be the DaraMutuActivity; the view stores itself in the activity's
		// gameView field so the activity can reach it.
		this.activity = ((DaraMutuActivity)context);
		this.activity.gameView = this;
		getHolder().addCallback(this);
	}

	/**
	 * Each frame advances every moving seed in each pit, plus the seeds flying to either capture
	 * store.
	 */
	private void updateAnimations(float elapsed)
	{
		// movingSeeds holds one list per pit; copy-on-write lists let this loop iterate while
		// seeds are added or removed on another thread without a ConcurrentModificationException.
		for (int pit = 0; pit < this.activity.game.movingSeeds.size(); ++pit) {
			CopyOnWriteArrayList<AnimatedSeed> seeds = this.activity.game.movingSeeds.get(pit);
			for (AnimatedSeed seed : seeds) {
				seed.update(elapsed);
			}
		}
		for (AnimatedSeed seed : this.activity.game.leftCaptures) seed.update(elapsed);

		for (AnimatedSeed seed : this.activity.game.rightCaptures) seed.update(elapsed);
	}

	public void createRenderer()
	{
		// Until onSizeChanged records a width there is nothing to size the renderer by, so the
		// call from onResume does nothing.
		if (this.viewWidth == 0) return;
		this.boardRenderer = new DaraMutuBoardRenderer(this.viewWidth, this.viewHeight, this.activity.loadBitmap("blue_piece.png"), this.activity.loadBitmap("green_piece.png"), this.activity.loadBitmap("yellow_piece.png"), this.activity.loadBitmap("red_piece.png"), this.activity.loadBitmap("oware_board.png"), this.activity.loadBitmap("oware_house.png"), this.activity.loadBitmap("oware_capture_house.png"), this.activity.getState().pits.length);
	}

	@Override
	public void update(float elapsed)
	{
		updateAnimations(elapsed);
	}

	@Override
	public void render(Canvas canvas)
	{
		// An opaque near-black filled behind the board each frame.
		canvas.drawColor(0xFF060606);
		this.boardRenderer.drawBoard(canvas);
		this.boardRenderer.draw(canvas, this.activity.game);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.viewWidth = w;
		this.viewHeight = h;
		// The renderer is rebuilt on every size change, with one pit per entry in the board's pits
		// array.
		this.boardRenderer = new DaraMutuBoardRenderer(w, h, this.activity.loadBitmap("blue_piece.png"), this.activity.loadBitmap("green_piece.png"), this.activity.loadBitmap("yellow_piece.png"), this.activity.loadBitmap("red_piece.png"), this.activity.loadBitmap("oware_board.png"), this.activity.loadBitmap("oware_house.png"), this.activity.loadBitmap("oware_capture_house.png"), this.activity.getState().pits.length);

		// The activity receives the new pit size, centres and stores before setPieces places the
		// seeds from this same renderer.
		this.activity.setBoardLayout(this.boardRenderer.getPitHeight(), this.boardRenderer.getPitWidth(), this.boardRenderer.getAllPitCenters(), this.boardRenderer.getLeftStore(), this.boardRenderer.getRightStore());
		this.activity.updateLayout();

		setPieces(this.activity.game);
	}

	public void setPieces(Board game)
	{
		// loadGame also calls this, so both a loaded game and a resized view take their seed
		// positions from the current renderer.
		game.initBoard(this.boardRenderer.getAllPitCenters(), this.boardRenderer.getPitSize(), this.boardRenderer.getLeftStore(), this.boardRenderer.getRightStore(), this.activity.sound);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A new thread is made for each created surface, because a Java thread that has stopped
		// cannot be started again.
		this.renderThread = new RenderThread(holder, this);
		this.renderThread.setRunning(true);
		this.renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Stopping the loop first lets join return; join is retried after each interrupt, so the
		// thread has finished before the surface is released.
		this.renderThread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				this.renderThread.join();
				retry = false;
			} catch (InterruptedException ignored) {
			}
		}
		// createRenderer in onResume or the next onSizeChanged builds a replacement.
		this.boardRenderer = null;
	}
}
