package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * If new game button is clicked then start a new game.
 */
class NewGameClickListener implements OnClickListener {

	final GameActivity2 activity;

	NewGameClickListener(GameActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Starts a new game at once, with no confirmation.
	 */
	public void onClick(View view) {
		activity.newGame();
	}

}
