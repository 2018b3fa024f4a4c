package com.veltalio.daramutu;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.veltalio.daramutu.logic.Board;
import com.veltalio.daramutu.logic.MinimaxPlayer;
import com.veltalio.daramutu.logic.Rules;
import com.veltalio.game.Coordinate;
import com.veltalio.game.GameActivity2;
import com.veltalio.game.GameController;
import com.veltalio.game.GameState;
import com.veltalio.game.SearchNode;
import com.veltalio.game.SoundPlayer;
import com.veltalio.oware.R;

import java.util.Stack;

public class DaraMutuActivity extends GameActivity2 implements GameController {
	boolean computerThinking;
	public Board game;
	MinimaxPlayer searcher = new MinimaxPlayer();
	private Stack undoStack = new Stack();
	public GameView gameView;
	private PowerManager.WakeLock wakeLock;

	final Coordinate storeSize() {
		// A store is one pit wide and two pits tall.
		return new Coordinate(gap, offset * 2);
	}

	@Override
	protected void undo() {
		// Popping restores the board as it was before the last move, since each move pushes the
		// old board and then plays on a copy. While the computer is to move or sows, undo waits,
		// or its reply would be played on the restored board.
		if (this.undoStack.size() == 0 || this.computerThinking || this.game.computerTurn && !this.game.twoPlayer) return;
		this.game = ((Board)this.undoStack.pop());
		finishMove(this.game);
		// The message follows the restored turn: computerTurn means the bottom side, either player
		// two or the computer, is to move.
		if (this.game.computerTurn) {
			showMessage(this.game.twoPlayer ? getResources().getString(R.string.ptwo_move) : getResources().getString(R.string.comp_move));
		}
		else
			showMessage(this.game.twoPlayer ? getResources().getString(R.string.pone_move) : getResources().getString(R.string.hum_move));
	}

	@Override
	public void setState(GameState state) {
		loadGame((Board)state);
	}

	/**
	 * The undo stack is cleared first because boards pushed during an earlier game must not be
	 * restorable into this one.
	 */
	public void loadGame(Board game) {
		this.undoStack.clear();
		this.gameView.setPieces(game);
		this.game = game;
		this.computerThinking = false;
		showCurrentTurn(this.game);
		finishMove(this.game);
	}

	void scheduleComputerTurn() {
		runOnUiThread(new ComputerTurnDelay(this));
	}

	@Override
	protected void newGame() {
		// Level and two-player mode carry over from the old board, and the pit layout is reused so
		// pieces land without a resize.
		Board newState = new Board();
		newState.level = this.game.level;
		newState.twoPlayer = this.game.twoPlayer;
		newState.initBoard(this.game.pitPoints, new Coordinate(this.gap, this.offset), this.game.bottomPoint, this.game.topPoint, this.sound);
		this.game = newState;
		this.undoStack.clear();
		finishMove(this.game);
		showTurn(this.game.twoPlayer);
		this.computerThinking = false;
	}

	@Override
	public GameState getState() {
		return this.game;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar must be turned off before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_view_ek);

		this.saveFile = "daramutu_games";

		this.game = new Board();

		setTwoPlayerFromIntent(this.game);

		PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		// Keeps the screen on while the activity is resumed.
		this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "myWakeLock");

		loadImages();

		this.sound = SoundPlayer.getInstance(this);

		this.gameView = ((GameView)findViewById(R.id.gameView));
		setSpeed(speed);
		setupButtons(this, this, Board.class);

		showTurn(this.game.twoPlayer);

		updateScores(this.game);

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
		// Release pairs with the acquire in onResume; each pause must follow a resume or the lock
		// is under-held.
		this.wakeLock.release();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The renderer is rebuilt on resume because surfaceDestroyed nulls it.
		this.gameView.createRenderer();
		this.wakeLock.acquire();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches are ignored while the computer searches or sows, so the human cannot move on a
		// stale board.
		if (!this.computerThinking) {
			// Only ACTION_DOWN is handled, so each tap counts once.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int pitPos = this.gameView.boardRenderer.findPitAt(event.getX(), event.getY());
				if (pitPos != -1) {
					SearchNode move = new SearchNode(pitPos);
					Board newState;
					if (!this.game.computerTurn) {
						// Pits below the half belong to the other side
						if (pitPos < this.gameView.boardRenderer.half) return true;
						// The pre-move board is pushed, and the move is played on a copy, so undo
						// can return to it unchanged.
						this.undoStack.push(this.game);
						newState = this.game.copy();

						Rules.applyMove(move, newState);

						newState.startSowing(move.pit, new AfterHumanMove(this), new Coordinate(this.gap, this.offset), this.offset * 2, true, this);

						this.game = newState;
					}
					// This check reads the board after any move above; in two-player mode the
					// second player uses only the pits below the half.
					if ((this.game.computerTurn) && (this.game.twoPlayer) && (pitPos < this.gameView.boardRenderer.half)) {
						this.undoStack.push(this.game);
						newState = this.game.copy();

						Rules.applyMove(move, newState);

						newState.startSowing(move.pit, new AfterComputerMove(this), new Coordinate(this.gap, this.offset), this.offset * 2, false, this);

						this.game = newState;
					}
				}
			}
		}
		return true;
	}
}
