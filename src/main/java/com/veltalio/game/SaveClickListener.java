package com.veltalio.game;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * If the save button is clicked then show the save dialog.
 */
class SaveClickListener implements OnClickListener {

	final GameActivity2 activity;
	private final Activity dialogActivity;

	public SaveClickListener(GameActivity2 activity, Activity dialogActivity) {
		this.activity = activity;
		this.dialogActivity = dialogActivity;
	}

	/**
	 * The dialog is shown on the given activity, and saving uses this screen's saveFile.
	 */
	public void onClick(View v) {
		GameDialogs.showSaveDialog(dialogActivity, activity.saveFile);
	}
}
