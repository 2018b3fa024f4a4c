package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Show the level dialog when the button is clicked.
 */
class LevelClickListener implements OnClickListener {
	
	final GameActivity2 activity;
	
	public LevelClickListener(GameActivity2 activity, GameController host) {
		this.activity = activity;
		this.host = host;
	}

	private final GameController host; 
	
	/**
	 * The level dialog works on the host controller given at setup.
	 */
	public void onClick(View v) {
		GameDialogs.showLevelDialog(host);
	}

}
