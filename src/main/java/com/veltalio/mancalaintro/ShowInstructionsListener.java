/*
 * Opens the instructions dialog over the intro screen on click, passing the stored activity to
 * GameDialogs as its context.
 */
package com.veltalio.mancalaintro;

import android.view.View;

import com.veltalio.game.GameDialogs;

class ShowInstructionsListener implements View.OnClickListener {
	final IntroActivity activity;
	
	ShowInstructionsListener(IntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		GameDialogs.showInstructions(activity);
	}

}
