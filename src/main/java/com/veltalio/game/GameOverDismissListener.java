/*
 * Starts a new game on the activity each time the game over dialog is dismissed, including when it
 * is cancelled.
 */
package com.veltalio.game;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class GameOverDismissListener implements	OnDismissListener {

	final GameActivity2 activity;

	GameOverDismissListener(GameActivity2 activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.newGame();
	}
}
