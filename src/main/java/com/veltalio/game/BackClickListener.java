package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On back pressed return to the intro screen
 */
class BackClickListener implements OnClickListener {

	final GameActivity2 activity;
	
	BackClickListener(GameActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Uses the same path as the system back key, so both play the same exit animation.
	 */
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
