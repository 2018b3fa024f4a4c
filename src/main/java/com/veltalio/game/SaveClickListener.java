package com.veltalio.game;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * If the save button is clicked then show the save dialog.
 */
class SaveClickListener implements OnClickListener {

	final GameActivity2 activity;
	private final Activity activity2;

	public SaveClickListener(GameActivity2 activity, Activity activity2) {
		this.activity = activity;
		this.activity2 = activity2;
	}

	/**
	 * The dialog is shown on the given activity, and saving uses this screen's saveFile.
	 */
	public void onClick(View v) {
		GameDialogs.showSaveDialog(activity2, activity.saveFile);
	}
}
