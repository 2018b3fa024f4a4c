/*
 * Turns the checked level radio button into a Difficulty and writes it straight into the host's
 * game state, so a new level takes effect as soon as it is picked, with no OK or cancel step.
 */
package com.veltalio.game;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltalio.oware.R;
import com.veltalio.oware.engine.Difficulty;

class LevelChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	private final GameController host;
	LevelChangeListener(GameController host) {
    	this.host = host;
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		if (rb.isChecked()) {
			// A checked id that matches none of the five level buttons leaves the current level
			// unchanged.
			switch (rb.getId()) {
			case R.id.radioButtonLevel1:
				host.getState().level = Difficulty.NOVICE;
				break;
			case R.id.radioButtonLevel2:
				host.getState().level = Difficulty.JOURNEYMAN;
				break;
			case R.id.radioButtonLevel3:
				host.getState().level = Difficulty.PRO;
				break;
			case R.id.radioButtonLevel4:
				host.getState().level = Difficulty.MASTER;
				break;
			case R.id.radioButtonLevel5:
				host.getState().level = Difficulty.GRANDMASTER;
				break;
			}
		}
	}
	
}
