/*
 * Hosts the game screen and turns taps into moves. A tap applies the move to a copy of the state
 * with Rules, starts its sowing animation and swaps the copy in; the animation's end callback
 * (AfterHumanMove or AfterComputerMove) decides what follows, and against the computer that leads
 * through PostComputerMove and StartComputerTask to ComputerMoveTask. busy blocks taps while the
 * computer plays, and undoStack keeps the states from before each tap.
 */
package com.veltalio.esonxorgol;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.veltalio.esonxorgol.game.GameState;
import com.veltalio.esonxorgol.game.MinimaxSearch;
import com.veltalio.esonxorgol.game.Rules;
import com.veltalio.game.Coordinate;
import com.veltalio.game.GameActivity2;
import com.veltalio.game.GameController;
import com.veltalio.game.SearchNode;
import com.veltalio.game.SoundPlayer;
import com.veltalio.oware.R;

import java.util.Stack;

public class EsonXActivity extends GameActivity2 implements GameController {
    public GameView gameView;
    public GameState game;
    /**
     * Set by ComputerMoveTask when its search starts; cleared by the after-move callbacks, newGame
     * and setGame.
     */
    boolean busy;
    MinimaxSearch searcher = new MinimaxSearch();
    private PowerManager.WakeLock wakeLock;
    /**
     * Only tap moves push here, so against the computer one undo steps back over the computer's
     * reply and the human move before it.
     */
    private Stack<GameState> undoStack = new Stack<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_view_esonx);
        saveFile = "eson_xorgol_games";
        game = new GameState();
        setTwoPlayerFromIntent(game);
        // Acquired in onResume and released in onPause, so the screen stays on only while the
        // activity is in front.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "myWakeLock");
        loadImages();
        sound = SoundPlayer.getInstance(this);
        gameView = (GameView) findViewById(R.id.gameView);
        setSpeed(speed);
        setupButtons(this, this, GameState.class);
        showTurn(game.twoPlayer);
        updateScores(game);
        applyTitleFont();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
        wakeLock.release();
    }

    @Override protected void onResume() {
        super.onResume();
        gameView.createBoard();
        wakeLock.acquire();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!busy && event.getAction() == MotionEvent.ACTION_DOWN) {
            int house = gameView.board.findPitAt(event.getX(), event.getY());
            if (house != -1) {
                SearchNode move = new SearchNode(house);
                // The shown state is saved before copying; the copy, not this object, is changed
                // by the move.
                undoStack.push(game);
                GameState newState = game.copy();
                Rules.makeMove(move, newState);
                // makeMove has flipped the turn on newState only, so game still tells who tapped;
                // true below marks the human side, sending an end-of-sowing capture to
                // rightCaptures.
                if (!game.computerTurn) {
                    newState.sowFromHouse(move.pit, new AfterHumanMove(this), new Coordinate(gap, offset), offset * 2, true, this);
                }
                if (game.computerTurn && game.twoPlayer) {
                    newState.sowFromHouse(move.pit, new AfterComputerMove(this), new Coordinate(gap, offset), offset * 2, false, this);
                }
                // Swapped in after sowing starts; by the time the animation's callbacks read the
                // activity's game, it is this copy.
                game = newState;
            }
        }
        return true;
    }

    void scheduleComputerMove() {
        // Posted to the UI thread since PostComputerMove binds its Handler to the current thread,
        // and an AsyncTask must be started from the main thread.
        runOnUiThread(new PostComputerMove(this));
    }

    @Override protected void newGame() {
        GameState state = new GameState();
        state.level = game.level;
        state.twoPlayer = game.twoPlayer;
        state.initBoard(game.housePoints, new Coordinate(gap, offset), game.humanStorePoint, game.computerStorePoint, sound);
        game = state;
        undoStack.clear();
        finishMove(game);
        showTurn(game.twoPlayer);
        busy = false;
    }

    @Override protected void undo() {
        // While the computer is to move or sows, undo waits, or its reply would be played on the
        // restored state.
        if (undoStack.size() != 0 && !busy && !(game.computerTurn && !game.twoPlayer)) {
            // Restores the state saved before the last tap, whose sprites the later moves left
            // untouched; the prompt below follows whose turn it holds.
            game = undoStack.pop();
            finishMove(game);
            if (game.computerTurn) {
                showMessage(game.twoPlayer ? getResources().getString(R.string.ptwo_move) : getResources().getString(R.string.comp_move));
            } else {
                showMessage(game.twoPlayer ? getResources().getString(R.string.pone_move) : getResources().getString(R.string.hum_move));
            }
        }
    }

    @Override public com.veltalio.game.GameState getState() {
        return game;
    }

    @Override public void setState(com.veltalio.game.GameState state) {
        setGame((GameState) state);
    }

    public void setGame(GameState state) {
        // Clears undo history, then rebuilds every sprite from the loaded pit counts at the
        // current board positions before showing the state.
        undoStack.clear();
        gameView.setPieces(state);
        game = state;
        busy = false;
        showCurrentTurn(game);
        finishMove(game);
    }
}
