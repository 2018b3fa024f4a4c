package com.veltalio.game;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Call to create a new game if the button is clicked.
 */
class GameOverClickListener implements OnClickListener	{ 

	final GameActivity2 activity;
	private final Dialog gameOverDialog;

	public GameOverClickListener(GameActivity2 activity, Dialog gameOverDialog) {
		this.activity = activity;
		this.gameOverDialog = gameOverDialog;
	}

	/**
	 * Starts the new game, then closes the dialog. Closing also fires GameOverDismissListener,
	 * which calls newGame.
	 */
	public void onClick(View v) {
		activity.newGame();
		gameOverDialog.dismiss();
	}
}
