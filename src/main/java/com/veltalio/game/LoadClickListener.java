package com.veltalio.game;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class LoadClickListener implements OnClickListener {

	final GameActivity2 activity;
	private final Activity activity2;
	private final Class screenClass;

	public LoadClickListener(GameActivity2 activity,
			Activity activity2, Class screenClass) {
		this.activity = activity;
		this.activity2 = activity2;
		this.screenClass = screenClass;
	}

	/**
	 * Loading reads this screen's saveFile, then opens screenClass.
	 */
	public void onClick(View v) {
		GameDialogs.showLoadDialog(activity2, activity.saveFile, screenClass);
	}

}
