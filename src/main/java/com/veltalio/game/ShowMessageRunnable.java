/*
 * Puts the text into the textMessage view; showMessage queues it with runOnUiThread so that other
 * threads can call it.
 */
package com.veltalio.game;

import android.widget.TextView;

import com.veltalio.oware.R;

/**
 * Show a message on the text view.
 */
class ShowMessageRunnable implements Runnable {

	private final String text;
	final GameActivity2 activity;
	
	ShowMessageRunnable(GameActivity2 activity, String text) {
		this.activity = activity;
		this.text = text;
	}



	public void run() {
		TextView textMessage = (TextView) activity.findViewById(R.id.textMessage);
		textMessage.setText(text);
	}
}
