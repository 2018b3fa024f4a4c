/*
 * Posted by scheduleComputerMove; after the delay it runs ComputerMoveLauncher, which starts the
 * search only if it is still the computer's turn.
 */
package com.veltalio.oware;

import android.os.Handler;

class DelayedStartTask implements Runnable {
	final GameActivity activity;

	DelayedStartTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The Handler binds to the UI thread's looper because this runs through runOnUiThread; the
		// wait is 100 ms shorter than delayMs.
		new Handler()
				.postDelayed(new ComputerMoveLauncher(this), activity.delayMs - 100);
	}

}
