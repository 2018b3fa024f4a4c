/*
 * Holds the current board and drives the turns. A tap sows a copy of the board and animates it,
 * and a check object runs once the seeds land; against the computer, a delayed background search
 * replies. Each move pushes the prior board onto a history stack, which undo pops and a new or
 * loaded game clears. The computing flag blocks taps and undo while a computer move is searched or
 * animated. checkGameOver sweeps both halves into the stores once either side is empty.
 */
package com.veltalio.kalah;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.veltalio.game.Coordinate;
import com.veltalio.game.GameActivity2;
import com.veltalio.game.GameController;
import com.veltalio.game.GameState;
import com.veltalio.game.SearchNode;
import com.veltalio.game.SoundPlayer;
import com.veltalio.kalah.engine.AiPlayer;
import com.veltalio.kalah.engine.Rules;
import com.veltalio.kalah.engine.SeedBoard;
import com.veltalio.oware.R;

import java.util.Stack;

public class KalahActivity extends GameActivity2 implements GameController
{
	public SeedBoard game;
	public GameView gameView;
	AiPlayer ai = new AiPlayer();
	private Stack history;

	boolean computing;
	private PowerManager.WakeLock wakeLock;

	public KalahActivity()
	{
		history = new Stack();
	}

	final Coordinate storeSize()
	{
		// A store is one pit wide and two pits tall.
		return new Coordinate(gap, offset * 2);
	}

	@Override
	protected void undo()
	{
		// An empty history does nothing. While the computer is to move or sows, undo waits, or its
		// reply would be played on the restored board.
		if(history.size() != 0 && !computing && !(game.computerTurn && !game.twoPlayer))
		{
			game = (SeedBoard) history.pop();
			finishMove(game);
			if(game.computerTurn)
				showMessage(game.twoPlayer ? getResources().getString(R.string.ptwo_move) : getResources().getString(R.string.comp_move));
			else
				showMessage(game.twoPlayer ? getResources().getString(R.string.pone_move) : getResources().getString(R.string.hum_move));
		}
	}

	@Override
	public void setState(GameState state)
	{
		setGame((SeedBoard) state);
	}
	
	public void setGame(SeedBoard game)
	{
		history.clear();
		gameView.setPieces(game);
		this.game = game;
		computing = false;
		showCurrentTurn(this.game);
		finishMove(this.game);
	}
	
	boolean checkGameOver()
	{
		// Both halves are swept so no seeds stay in the pits before the scores are compared.
		if(!Rules.hasSeedsInSecondHalf(game) || !Rules.hasSeedsInFirstHalf(game))
		{
			game.collectFirstHalf(storeSize());
			game.collectSecondHalf(storeSize());
			
			finishMove(game);
			
			if(Rules.isDraw(game))
				showGameOver(getResources().getString(R.string.tie));
			else
				if(game.twoPlayer)
					showGameOver(game.computerCaptures > game.humanCaptures ? getResources().getString(R.string.ptwo_won) : getResources().getString(R.string.pone_won));
				else
					showGameOver(game.computerCaptures > game.humanCaptures ? getResources().getString(R.string.comp_won) : getResources().getString(R.string.human_won));

			return true;
		}
		else
			return false;
	}

	@Override
	protected void newGame()
	{		
		SeedBoard state = new SeedBoard();
		// The new board keeps the old level, mode and pit layout, so setUp can place the pieces
		// without waiting for a size change.
		state.level = game.level;
		state.twoPlayer = game.twoPlayer;
		state.setUp(game.pitPoints, new Coordinate(gap, offset), game.minStorePoint, game.maxStorePoint, sound);		
		game = state;
		history.clear();
		
		finishMove(game);
		showTurn(game.twoPlayer);
					
		computing = false;		
	}

	@Override
	public GameState getState()
	{
		return game;
	}
	
	void scheduleComputerMove()
	{
		// Runs on the UI thread because DelayedComputerMove creates a Handler there, which needs
		// that thread's looper.
		runOnUiThread(new DelayedComputerMove(this));						
	}	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_view_kalah);
		this.saveFile = "kalah_games";		
		game = new SeedBoard();
		setTwoPlayerFromIntent(game);
		
		PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
		// The lock is acquired in onResume and released in onPause, so it is held only while the
		// game is in the foreground.
		wakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "myWakeLock");

		loadImages();
		sound = SoundPlayer.getInstance(this);
		gameView = ((GameView) this.findViewById(R.id.gameView));
		
		setSpeed(speed);
		setupButtons(this, this, SeedBoard.class);
		showTurn(game.twoPlayer);
		updateScores(game);
				
		applyTitleFont();		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Rebuilds the renderer when the view already has a size, since surfaceDestroyed drops the
		// board.
		gameView.createBoard();
		
		wakeLock.acquire();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!computing)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				int pitNo = gameView.board.findPitAt(event.getX(), event.getY());
				
				if(pitNo != -1)
				{
					SearchNode node = new SearchNode(pitNo);
					
					if(!game.computerTurn)
					{					
						// Pits below half belong to the upper side, which the first player may not
						// sow, so the tap is swallowed.
						if(pitNo < gameView.board.half)
							return true;
						
						// The old board is pushed before the copy is sown, so undo returns to the
						// state before this move.
						history.push(game);
						SeedBoard newState = game.copy();
						Rules.sow(node, newState);
						newState.moveSeeds(node.pit, new HumanMoveCheck(this), new Coordinate(gap, offset), offset * 2, true, this);
						game = newState;
					}
					
					// In two-player mode the upper side is played by touch. The pit test stops a
					// pit the first player just sowed from also counting as player two's move.
					if(game.computerTurn && game.twoPlayer && pitNo < gameView.board.half)
					{
						history.push(game);
						SeedBoard newState = game.copy();
						Rules.sow(node, newState);
						newState.moveSeeds(node.pit, new PlayerTwoMoveCheck(this), new Coordinate(gap, offset), offset * 2, false, this);
						game = newState;
					}
				}
			}					
		}
		
		return true;
	}
}
