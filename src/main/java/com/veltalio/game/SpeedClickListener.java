package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Show the speed dialog when the button is clicked.
 */
class SpeedClickListener implements OnClickListener {
	
	final GameActivity2 activity;
	
	public SpeedClickListener(GameActivity2 activity, GameController host) {
		this.activity = activity;
		this.host = host;
	}

	private final GameController host; 
	
	/**
	 * The speed dialog works on the host controller given at setup.
	 */
	public void onClick(View v) {
		GameDialogs.showSpeedDialog(host);
	}

}
