package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Show the speed dialog when the button is clicked.
 */
class SpeedClickListener implements OnClickListener {
	
	final GameActivity2 activity;
	
	public SpeedClickListener(GameActivity2 activity, GameController opponent) {
		this.activity = activity;
		this.opponent = opponent;
	}

	private final GameController opponent; 
	
	/**
	 * The speed dialog works on the opponent controller given at setup.
	 */
	public void onClick(View v) {
		GameDialogs.showSpeedDialog(opponent);
	}

}
