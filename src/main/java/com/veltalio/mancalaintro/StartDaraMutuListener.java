/*
 * On click, starts DaraMutuActivity and adds the playerMode extra "twoplayer" only when the
 * two-player radio button is checked, so a missing extra means one player.
 */
package com.veltalio.mancalaintro;

import android.content.Intent;
import android.view.View;

import com.veltalio.daramutu.DaraMutuActivity;
import com.veltalio.oware.R;

class StartDaraMutuListener implements View.OnClickListener {
	private final IntroActivity activity;
	
	StartDaraMutuListener(IntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DaraMutuActivity.class);
		if(activity.isTwoPlayerChecked()){
			intent.putExtra("playerMode", "twoplayer");
		}
		activity.startActivity(intent);
		// This is called after startActivity so that the game_in and intro_out animations apply to
		// that transition.
		activity.overridePendingTransition(R.anim.game_in, R.anim.intro_out);
	}
}
