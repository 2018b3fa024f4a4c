/*
 * Writes each house label from the number of seeds in that pit's movingSeeds list, and the store
 * labels from the capture list sizes; updateHouses runs it on the UI thread.
 */
package com.veltalio.game;

import android.widget.TextView;

import com.veltalio.oware.R;

class UpdateHousesRunnable implements	Runnable	{ 

	final GameActivity2 activity;


	private final GameState state;

	UpdateHousesRunnable(GameActivity2 activity, GameState state) {
		this.activity = activity;
		this.state = state;
	}

	public void run() {
		// The loop runs over pits.length but reads movingSeeds, so movingSeeds must hold at least
		// that many lists.
		for(int i = 0; i<state.pits.length; i++) {
			int textViewHouseId = activity.getResources().getIdentifier("textHouse" + Integer.toString(i), "id", activity.getPackageName());
			TextView textHouse = (TextView) activity.findViewById(textViewHouseId);
			textHouse.setText(Integer.toString(state.movingSeeds.get(i).size()));
		}
		TextView computerScore = (TextView) activity.findViewById(R.id.textHouseComp);
		// The left capture list goes to the computer's store label and the right list to the
		// human's.
		computerScore.setText(Integer.toString(state.leftCaptures.size()));
		TextView humanScore = (TextView) activity.findViewById(R.id.textHouseHum);
		humanScore.setText(Integer.toString(state.rightCaptures.size()));
	}
}
