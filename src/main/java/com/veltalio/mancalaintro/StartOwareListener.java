/*
 * On click, starts the Oware GameActivity and sets playerMode to "twoplayer" only when two-player
 * is checked; otherwise no extra is sent.
 */
package com.veltalio.mancalaintro;

import android.content.Intent;
import android.view.View;

import com.veltalio.oware.GameActivity;
import com.veltalio.oware.R;

class StartOwareListener implements View.OnClickListener {
	private final IntroActivity activity;
	
	StartOwareListener(IntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GameActivity.class);
		if(activity.isTwoPlayerChecked()){
			intent.putExtra("playerMode", "twoplayer");
		}
		activity.startActivity(intent);
		// This runs right after startActivity so that the game_in and intro_out animations replace
		// the default one.
		activity.overridePendingTransition(R.anim.game_in, R.anim.intro_out);
	}
}
