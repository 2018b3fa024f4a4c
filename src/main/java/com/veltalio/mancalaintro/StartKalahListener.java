/*
 * On click, opens KalahActivity and adds the "twoplayer" value under playerMode only when the
 * two-player radio button is checked.
 */
package com.veltalio.mancalaintro;

import android.content.Intent;
import android.view.View;

import com.veltalio.kalah.KalahActivity;
import com.veltalio.oware.R;

class StartKalahListener implements View.OnClickListener {
	private final IntroActivity activity;
	
	StartKalahListener(IntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, KalahActivity.class);
		if(activity.isTwoPlayerChecked()){
			intent.putExtra("playerMode", "twoplayer");
		}
		activity.startActivity(intent);
		// This must come after startActivity; it replaces the default transition with game_in for
		// the game and intro_out for the intro.
		activity.overridePendingTransition(R.anim.game_in, R.anim.intro_out);
	}
}
