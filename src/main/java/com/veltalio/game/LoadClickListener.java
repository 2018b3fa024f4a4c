package com.veltalio.game;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class LoadClickListener implements OnClickListener {

	final GameActivity2 activity;
	private final Activity dialogActivity;
	private final Class stateType;

	public LoadClickListener(GameActivity2 activity,
			Activity dialogActivity, Class stateType) {
		this.activity = activity;
		this.dialogActivity = dialogActivity;
		this.stateType = stateType;
	}

	/**
	 * Loading reads this screen's saveFile, then reads the chosen game into a stateType.
	 */
	public void onClick(View v) {
		GameDialogs.showLoadDialog(dialogActivity, activity.saveFile, stateType);
	}

}
