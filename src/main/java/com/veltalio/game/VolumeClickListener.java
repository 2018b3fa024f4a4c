/*
 * Turns the sound on or off and swaps the clicked button's background to match the new state.
 */
package com.veltalio.game;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.veltalio.oware.R;

/**
 * Toggle the sound and update the volume button icon.
 */
class VolumeClickListener implements OnClickListener {

	
	final GameActivity2 activity;

	VolumeClickListener(GameActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Toggling first means isEnabled reports the new state that the icon must show.
		activity.sound.toggle();
		((ImageButton) view).setBackgroundResource(activity.sound.isEnabled()
				? R.drawable.ic_volume
				: R.drawable.ic_volume_off);
	}
}
