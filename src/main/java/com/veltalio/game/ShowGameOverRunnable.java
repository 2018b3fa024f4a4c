/*
 * Builds and shows the game over dialog with its text; showGameOver runs it on the UI thread.
 */
package com.veltalio.game;

class ShowGameOverRunnable implements Runnable {
	final GameActivity2 activity;

	 public ShowGameOverRunnable(GameActivity2 activity, String text) {
		 this.activity = activity;
		this.text = text;
	}

	private final String text;

	public void run() {
		activity.createGameOverDialog(text);
	}
	
}
