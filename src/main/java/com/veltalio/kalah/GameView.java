/*
 * Draws the board on a SurfaceView through a RenderThread that is given this view as its
 * FrameCallback. Each update advances the seed animations held in the activity's game, and each
 * render draws the board and the pieces. The view registers itself with the activity when
 * constructed. On every size change it rebuilds the board renderer, passes the pit layout to the
 * activity and places the pieces. When the surface is destroyed, it stops and joins the thread
 * before dropping the board.
 */
package com.veltalio.kalah;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltalio.game.AnimatedSeed;
import com.veltalio.game.FrameCallback;
import com.veltalio.game.RenderThread;
import com.veltalio.kalah.engine.SeedBoard;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, FrameCallback
{
	private KalahActivity activity;
	private RenderThread renderThread;
	public KalahBoard board;
	
	private int viewWidth;
	private int viewHeight;
				
	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The context must be the KalahActivity, or this cast throws ClassCastException.
		activity = (KalahActivity) context;		
		activity.gameView = this;
		getHolder().addCallback(this);
	}

	public void createBoard()
	{
		// Width stays 0 until the first onSizeChanged, so a resume before layout builds no board
		// here; the size change builds it later.
		if(viewWidth != 0)
		{				
			board = new KalahBoard(viewWidth, viewHeight, activity.loadBitmap("blue_piece.png"), activity.loadBitmap("green_piece.png"), activity.loadBitmap("yellow_piece.png"), activity.loadBitmap("red_piece.png"), 
					activity.loadBitmap("oware_board.png"), activity.loadBitmap("oware_house.png"), activity.loadBitmap("oware_capture_house.png"), activity.getState().pits.length);
		}		
	}
	
	/**
	 * Advances every seed in flight by the elapsed milliseconds: sown seeds in each group, then
	 * seeds moving to the left and right stores.
	 */
	private void updateAnimations(float elapsed)
	{		
		for(int i = 0; i < activity.game.movingSeeds.size(); i++)
		{
			for(AnimatedSeed seed : activity.game.movingSeeds.get(i))			
				seed.update(elapsed);			
		}
	
		for(AnimatedSeed seed : activity.game.leftCaptures)			
			seed.update(elapsed);
				
		for(AnimatedSeed seed : activity.game.rightCaptures)			
			seed.update(elapsed);
	}

	@Override
	public void update(float elapsed)
	{
		updateAnimations(elapsed);
	}

	@Override
	public void render(Canvas canvas)
	{
		// Clears the frame to near black before the board and pieces are drawn over it.
		canvas.drawColor(Color.rgb(6, 6, 6));
		board.drawBoard(canvas);
		board.draw(canvas, activity.game);		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		this.viewWidth = w;
		this.viewHeight = h;
		
		board = new KalahBoard(w, h, activity.loadBitmap("blue_piece.png"), activity.loadBitmap("green_piece.png"), activity.loadBitmap("yellow_piece.png"), activity.loadBitmap("red_piece.png"), 
				activity.loadBitmap("oware_board.png"), activity.loadBitmap("oware_house.png"), activity.loadBitmap("oware_capture_house.png"), activity.getState().pits.length);
		
		// The activity needs the pit geometry before the layout refresh and before the pieces are
		// placed at the new pit centres.
		activity.setBoardLayout(board.getPitHeight(), board.getPitWidth(), board.getAllPitCenters(), board.getLeftStore(), board.getRightStore());
		activity.updateLayout();
		setPieces(activity.game);
	}

	public void setPieces(SeedBoard state)
	{
		state.setUp(board.getAllPitCenters(), board.getPitSize(), board.getLeftStore(), board.getRightStore(), activity.sound);		
	}	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		renderThread = new RenderThread(holder, this);
		renderThread.setRunning(true);
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		boolean retry = true;
		renderThread.setRunning(false);
		// The join is retried until it returns without interruption, so the board is cleared only
		// after the thread has stopped drawing.
		while(retry)
		{
			try
			{
				renderThread.join();
				retry = false;
			}
			catch (InterruptedException e)
			{
			}
		}
		
		board = null;
	}
	
}
