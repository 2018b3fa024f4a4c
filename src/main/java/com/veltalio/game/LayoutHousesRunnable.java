/*
 * Runs on the UI thread and places the house and store amount labels using the board fields that
 * setBoardLayout stored on the activity.
 */
package com.veltalio.game;

import android.widget.TextView;

import com.veltalio.oware.R;

/**
 * Position the house and store amount labels around the board points.
 */
class LayoutHousesRunnable implements Runnable{

	final GameActivity2 activity;

	LayoutHousesRunnable(GameActivity2 activity) {
		this.activity = activity;
	}

	public void run() {
		for(int i = 0; i < activity.housePoints.length; i++) {
			// Each label is looked up by the name textHouse plus its index, so the layout needs
			// one such view per house point.
			int textViewHouseId = activity.getResources().getIdentifier("textHouse" + Integer.toString(i), "id", activity.getPackageName());
			TextView textHouse = activity.findTextView(textViewHouseId);
			// Labels for the first half of housePoints sit above their point and the rest sit
			// below it: with 12 points, offset 40 and a 20px label, house 3 at y=100 gets top 60
			// and house 8 gets top 120.
			int housePitTop = (int) (i < (activity.housePoints.length / 2) 
					? -activity.offset/2.0 - textHouse.getMeasuredHeight()
					: activity.offset/2.0);
			activity.setPosition(textHouse, 
					activity.housePoints[i].x - textHouse.getMeasuredWidth()/2, 
					housePitTop + activity.housePoints[i].y);
		}

		// Store labels are centred horizontally and sit a full offset below their point.
		TextView textHouse = activity.findTextView(R.id.textHouseComp);
		activity.setPosition(textHouse, 
				activity.compPoint.x - textHouse.getMeasuredWidth()/2, 
				activity.compPoint.y + activity.offset);

		textHouse = activity.findTextView(R.id.textHouseHum);
		activity.setPosition(textHouse, 
				activity.humPoint.x - textHouse.getMeasuredWidth()/2, 
				activity.humPoint.y +activity.offset);
	}
}
