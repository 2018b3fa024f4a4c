/*
 * Copies the pit counts and both capture totals into the labels; updateScores runs it on the UI
 * thread, and finishMove calls it before laying the labels out.
 */
package com.veltalio.game;

import android.widget.TextView;

import com.veltalio.oware.R;

class UpdateScoresRunnable implements Runnable {
	final GameActivity2 activity;


	private final GameState	state;

	UpdateScoresRunnable(GameActivity2 activity, GameState state) {
		this.activity = activity;
		this.state = state;
	}

	public void run() {
		// The view for pit i is found at run time by the name textHouse plus i.
		for(int i = 0; i<state.pits.length; i++) {
			int textViewHouseId = activity.getResources().getIdentifier("textHouse" + Integer.toString(i), "id", activity.getPackageName());
			TextView textHouse = (TextView) activity.findViewById(textViewHouseId);
			textHouse.setText(Integer.toString(state.pits[i]));
		}
		TextView computerScore = (TextView) activity.findViewById(R.id.textHouseComp);
		computerScore.setText(Integer.toString(state.computerCaptures));
		TextView humanScore = (TextView) activity.findViewById(R.id.textHouseHum);
		humanScore.setText(Integer.toString(state.humanCaptures));
	}
}
