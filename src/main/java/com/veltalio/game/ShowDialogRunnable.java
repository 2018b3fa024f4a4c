/*
 * Shows the game over dialog when run; createGameOverDialog posts it through a Handler after half
 * a second.
 */
package com.veltalio.game;

import android.app.Dialog;

class ShowDialogRunnable implements Runnable {
	final GameActivity2 activity;
	ShowDialogRunnable(GameActivity2 activity, Dialog gameOverDialog)	 {
		this.activity = activity;
		this.gameOverDialog = gameOverDialog;
	}

	private final Dialog gameOverDialog;

	public void run() {
		gameOverDialog.show();
	}
}
