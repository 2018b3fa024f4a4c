/*
 * Posted to the UI thread, it waits the activity's delay and then launches the computer's search.
 */
package com.veltalio.kalah;

import android.os.Handler;

class DelayedComputerMove
	implements
		Runnable
{
	final KalahActivity activity;

	DelayedComputerMove(KalahActivity act)
	{
		activity = act;
	}

	@Override
	public void run()
	{				
		new Handler().postDelayed(new ComputerMoveLauncher(this),  activity.delayMs);
	}

}
