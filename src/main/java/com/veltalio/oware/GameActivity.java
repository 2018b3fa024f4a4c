/*
 * Runs the Oware game screen around one current Board in state. Each move pushes the old board
 * onto moveHistory, applies the move to a copy and animates it, so undo can restore earlier
 * boards. Touched pits above index 5 are the first player's moves; pits below 6 are the second
 * human's in two-player mode, while in one-player mode PlayerMoveFinishedTask schedules the
 * computer. The busy flag is set during a sowing animation or a computer search, is cleared by the
 * completion tasks, newGame and loadState, and blocks touches and undo in between.
 */
package com.veltalio.oware;

import android.content.Context;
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
import com.veltalio.oware.engine.Board;
import com.veltalio.oware.engine.MinimaxChooser;
import com.veltalio.oware.engine.MoveChooser;
import com.veltalio.oware.engine.Rules;

public class GameActivity extends GameActivity2 implements GameController {
	public GameView gameView;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so it keeps the screen
	 * bright only while the game is in front.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * ComputerMoveTask calls this on its background thread.
	 */
	MoveChooser moveStrategy = new MinimaxChooser();
	public Board state;
	boolean busy;

	@Override
	protected void newGame() {
		Board newState = new Board();
		// The new board keeps the old board's level, player mode and pit layout, so a new game
		// needs no new measuring.
		newState.level = state.level;
		newState.twoPlayer = state.twoPlayer;
		newState.initialize(state.pitPoints, new Coordinate(gap,offset), state.lowerStorePoint,state.upperStorePoint,sound);
		state = newState;
		moveHistory.clear();
		updateScores(state);
		showTurn(state.twoPlayer);
		// Busy is cleared so that a game started during an animation or a search accepts touches
		// at once; a pending computer task checks computerTurn before it plays.
		busy = false;
	}

	@Override
	public GameState getState() {
		return state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The board must exist before setTwoPlayerFromIntent, which is given it to act on.
		state = new Board();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_view);
		setTwoPlayerFromIntent(state);
		saveFile = "oware_games";
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "myWakeLock");
		
		loadImages();
		sound = SoundPlayer.getInstance(this);
		gameView = (GameView) findViewById(R.id.gameView);
		setSpeed(speed);
		
		setupButtons(this, this, Board.class);
		updateScores(state);
		showTurn(state.twoPlayer);
		applyTitleFont();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.refreshGraphics();
		wakeLock.acquire();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a move animates or the computer thinks, touches are consumed and ignored.
		if (busy) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int pitIndex = gameView.graphics.findPitAt(event.getX(), event.getY());
			
			// The first player may move only on their own pits and only while computerTurn is
			// false.
			if(pitIndex > 5 && !state.computerTurn){
				SearchNode node = new SearchNode(pitIndex);
				if(Rules.isLegalMove(node, state)){
					// The board before the move is pushed, so one undo returns to it.
					moveHistory.push(state);
					Board newState = state.copy();
					Rules.applyMove(node, newState);
					newState.animateSow(node.pit, new PlayerMoveFinishedTask(this), new Coordinate(gap, offset), offset * 2);
					state = newState;
					busy = true;
				}
			}
			// In two-player mode, computerTurn marks the second human's turn, on pits below 6.
			if(pitIndex < 6 && state.computerTurn && state.twoPlayer){
				SearchNode node = new SearchNode(pitIndex);
				if(Rules.isLegalMove(node, state)){
					moveHistory.push(state);
					Board newState = state.copy();
					Rules.applyMove(node, newState);
					newState.animateSow(node.pit, new PlayerOneTurnTask(this), new Coordinate(gap, offset), offset * 2);
					state = newState;
					busy = true;
				}
			}
		}
		return true;
	}

	public void loadState(Board game){
		// Earlier boards belong to the replaced game, so the history is cleared; setPieces lays
		// the loaded seeds out on the current graphics before that board becomes state.
		moveHistory.clear();
		gameView.setPieces(game);
		state = game;
		busy = false;
		showCurrentTurn(state);
		updateScores(state);
	}

	@Override
	protected void undo() {
		// Undo waits while a move is animating or the computer is to move, or the pending
		// reply would be played on the restored board.
		if(moveHistory.size() != 0 && !busy){
			// Pops one state per call.
			state = (Board) moveHistory.pop();
			updateScores(state);
			// The message comes from the restored board's turn and player mode.
			if(state.computerTurn){
				showMessage(
						state.twoPlayer ? getResources().getString(R.string.ptwo_move)
								: getResources().getString(R.string.comp_move));
			} else {
				showMessage(
						state.twoPlayer ? getResources().getString(R.string.pone_move)
								: getResources().getString(R.string.hum_move));
			}
		}
	}

	void scheduleComputerMove(){
		// Going through runOnUiThread makes the Handler that DelayedStartTask creates bind to the
		// main looper, whichever thread calls this.
		runOnUiThread(new DelayedStartTask(this));
	}

	void showGameResult(Board s) {
		// A second-player win is checked first, then a first-player win; if neither holds, the
		// game is shown as a tie.
		if (Rules.isSecondPlayerWon(state)) {
			showGameOver(getResources().getString(R.string.comp_won));
		} else if (Rules.isFirstPlayerWon(state)) {
			showGameOver(getResources().getString(R.string.human_won));
		} else {
			showGameOver(getResources().getString(R.string.tie));
		}
	}

	@Override
	public void setState(GameState state) {
		// The cast throws ClassCastException for any GameState that is not a Board.
		loadState((Board)state);
	}

}
