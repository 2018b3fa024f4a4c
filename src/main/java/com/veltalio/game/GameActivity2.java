package com.veltalio.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltalio.oware.R;

import java.util.Stack;

/**
 * Base game screen. It holds the board label layout, speed and sound. UI updates go through
 * runOnUiThread, so game logic on other threads can call them.
 */
public abstract class GameActivity2 extends Activity {
	/**
	 * localization for house/store amounts
	 */
	public int offset;
	/**
	 * offset, the pit height, is how far the amount labels sit from their house or store point;
	 * gap is the pit width.
	 */
	public int gap;
	Point[] housePoints;
	Point compPoint;
	Point humPoint;
	/** Images used to draw the board */
	protected BitmapCache images;
	/** The current game speed */
	protected Speed speed = Speed.MEDIUM;
	/**
	 * Pause between moves in milliseconds. setSpeed keeps it in step with speed.
	 */
	public int delayMs = 1000;
	/** Sound player toggled by the volume button */
	public SoundPlayer sound;
	protected String saveFile;
	/** The complete move stack */
	protected Stack moveHistory = new Stack();

	protected TextView findTextView(int id) {
		TextView txtView = (TextView) findViewById(id);
		// Measuring with unspecified specs gives the label a measured size before layout, which is
		// needed to centre it on a point.
		txtView.measure(0, 0);

		return txtView;
	}

	/**
	 * Undo the last move.
	 */
	protected abstract void undo();
	
	/**
	 * Sets the board layout.  
	 */
	public void setBoardLayout(
				int offset, int gap,
				Point[] housePoints,
				Point compPoint, 
				Point humPoint) {
		this.offset = offset;
		this.gap = gap;
		this.compPoint = compPoint;
		this.humPoint = humPoint;

		// The points are copied, so later changes to the caller's array or Point objects do not
		// move the labels.
		this.housePoints = new Point[housePoints.length];
		for(int i = 0; i < housePoints.length; i++) {
			this.housePoints[i] = new Point(housePoints[i]);
		}
	}

	/**
	 * The activity argument goes to the save and load dialogs; stateType is the GameState class
	 * that load reads a saved game into.
	 */
	protected void setupButtons(Activity activity, GameController host, Class stateType) {
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new BackClickListener(this));

		ImageButton volumeButton = (ImageButton) findViewById(R.id.volumeButton);
		volumeButton.setOnClickListener(new VolumeClickListener(this));

		Button newGameButton = (Button) findViewById(R.id.newGameButton);
		newGameButton.setOnClickListener(new NewGameClickListener(this));

		Button undoButton = (Button) findViewById(R.id.undoButton);
		undoButton.setOnClickListener(new UndoClickListener(this));		

		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new SaveClickListener(this, activity));		
	
		Button loadButton = (Button) findViewById(R.id.loadButton);
		loadButton.setOnClickListener(new LoadClickListener(this, activity, stateType));		

		Button speedButton = (Button) findViewById(R.id.speedButton);
		speedButton.setOnClickListener(new SpeedClickListener(this, host));		
		
		Button levelButton = (Button) findViewById(R.id.levelButton);
		levelButton.setOnClickListener(new LevelClickListener(this, host));		
		
	}
	
	/**
	 * Places the label at an absolute pixel position from the parent's top left by using margins.
	 */
	protected void setPosition(TextView textView, int left, int top) {
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 
				Gravity.LEFT);
		params.setMargins(left, top, 0, 0);
		textView.setLayoutParams(params);
	}
	
	/**
	 * The speed, the pause delay and the shared seed animation duration are updated together so
	 * they stay consistent.
	 */
	public void setSpeed(Speed speed) {
		this.speed = speed;
		this.delayMs = speed.getPauseDuration();
		AnimatedSeed.duration.set(speed.getMoveDuration());
	}
	
	
	
	public void showMessage(final String text) {
		this.runOnUiThread(new ShowMessageRunnable(this, text));
	}
	

	protected void showTurn(boolean twoPlayer) {
		showMessage(twoPlayer 
				? getResources().getString(R.string.pone_move)
				: getResources().getString(R.string.hum_move));
	}

	public Bitmap loadBitmap(String resource) {
		return images.getBitmap(resource);
	}

	
	protected void setTwoPlayerFromIntent(GameState state) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String playerMode = bundle.getString("playerMode");
			// Only a "twoplayer" extra, with case ignored, turns two player mode on. A missing
			// bundle or another value leaves twoPlayer as it was.
			if (playerMode != null && playerMode.equalsIgnoreCase("twoplayer")) {
				state.twoPlayer  = true;
			}
		}
	}

	/**
	 * Start a new game.
	 */
	protected abstract void newGame();

	
	protected void showCurrentTurn(GameState state) {
		if (state.twoPlayer) {
			showMessage(state.computerTurn 
					? getResources().getString(R.string.ptwo_move)
					: getResources().getString(R.string.pone_move));
		} else {
			showMessage(getResources().getString(R.string.hum_move));
		}
	}

	public void showGameOver(final String text) {
		this.runOnUiThread(new ShowGameOverRunnable(this, text));
	}


	/**
	 * Update the scores and layout the house amounts.
	 */
	public void finishMove(GameState state) {
		// Both calls post to the UI thread in this order, so the layout pass measures labels that
		// already hold their new text.
		updateScores(state);
		updateLayout();
	}

	protected void createGameOverDialog(String text) {
		final Dialog gameOverDialog = new Dialog(this);
		gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameOverDialog.setContentView(R.layout.dialog_game_over);
		TextView gameOverText = (TextView) gameOverDialog.findViewById(R.id.gameOverMsg);
		gameOverText.setText(text);
		Button gameOverButton = (Button) gameOverDialog.findViewById(R.id.gameOverBtn);
		gameOverButton.setOnClickListener(new GameOverClickListener(this, gameOverDialog));
		gameOverDialog.setCancelable(true);
		gameOverDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		/**
		 * Start a new game if the game over dialog was closed.
		 */
		gameOverDialog.setOnDismissListener(new GameOverDismissListener(this) 	);
		// Give a half second pause before showing the dialog
		Handler handler = new Handler();
		Runnable r = new ShowDialogRunnable(this, gameOverDialog);
		// The dialog is shown 500 ms later on this thread's handler, so the final move stays
		// visible first.
		handler.postDelayed(r, 500);
	}

	/**
	 * Update scores from the game state
	 * @param state holds the scores that will be shown
	 */
	public void updateScores(GameState state) {
		this.runOnUiThread(new UpdateScoresRunnable(this, state));
	}

	public Speed getSpeed() {
		return speed;
	}

	/**
	 * Update the UI to show the amounts in the houses
	 * @param state holds the scores that will be shown
	 */
	public void updateHouses(GameState state) {
		this.runOnUiThread(new UpdateHousesRunnable(this, state));
	}

	protected void applyTitleFont() {
		Typeface beteNoire = Typeface.createFromAsset(getAssets(), "betenoirnf.otf");
		TextView gameTitle = (TextView) findViewById(R.id.gameTitle);
		gameTitle.setTypeface(beteNoire);
	}

	/**
	 * Layout the TextViews that display the house and store amounts 
	 */
	public void updateLayout() {
		this.runOnUiThread(new LayoutHousesRunnable(this));
	}

	protected void loadImages() {
		// These are the board and seed images this screen draws.
		images = BitmapCache.getInstance(this, new String[]{"green_piece.png", 
				"red_piece.png", "blue_piece.png", "yellow_piece.png",
				"oware_board.png", "oware_house.png", "oware_capture_house.png"});
	}

	/**
	 * On back pressed return to the intro screen
	 */
	@Override
	public void onBackPressed() {
		// Pairs finish with the intro enter and game exit animations.
		finish();
		overridePendingTransition(R.anim.intro_in, R.anim.game_out);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
}
