package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * If undo button clicked then undo the last move.
 */
class UndoClickListener implements OnClickListener {

	final GameActivity2 activity;

	UndoClickListener(GameActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * What undo does depends on the subclass.
	 */
	public void onClick(View v) {
		activity.undo();
	}

}
