/*
 * Posts StartComputerTask after the activity's delayMs through a Handler on the thread running
 * this, which scheduleComputerMove makes the UI thread.
 */
package com.veltalio.esonxorgol;

import android.os.Handler;

class PostComputerMove implements Runnable {
    final EsonXActivity activity;

    PostComputerMove(EsonXActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new Handler().postDelayed(new StartComputerTask(this), activity.delayMs);
    }
}
