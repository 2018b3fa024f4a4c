package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Show the level dialog when the button is clicked.
 */
class LevelClickListener implements OnClickListener {
	
	final GameActivity2 activity;
	
	public LevelClickListener(GameActivity2 activity, GameController opponent) {
		this.activity = activity;
		this.opponent = opponent;
	}

	private final GameController opponent; 
	
	/**
	 * The level dialog works on the opponent controller given at setup.
	 */
	public void onClick(View v) {
		GameDialogs.showLevelDialog(opponent);
	}

}
