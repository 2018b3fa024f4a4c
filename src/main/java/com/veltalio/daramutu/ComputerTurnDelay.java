/*
 * Waits delayMs and then posts ComputerTurnStarter. The Handler is created on the UI thread
 * through runOnUiThread, so the delayed start runs there too.
 */
package com.veltalio.daramutu;

import android.os.Handler;

class ComputerTurnDelay implements Runnable
{
	final DaraMutuActivity activity;

	ComputerTurnDelay(DaraMutuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		new Handler().postDelayed(new ComputerTurnStarter(this), this.activity.delayMs);
	}
}
