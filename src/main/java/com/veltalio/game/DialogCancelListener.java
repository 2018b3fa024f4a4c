package com.veltalio.game;

import android.app.Dialog;
import android.view.View;

/**
 * A click listener which upon a click / tap event simply dismisses an
 * associated dialog.
 */
class DialogCancelListener implements View.OnClickListener {

    /** An instance to the dialog to be dismissed. */
    private final Dialog dialog;

    /** Create a new listener with the associated dialog. */
    DialogCancelListener(Dialog dialog){
        this.dialog = dialog;
    }

    /** Get rid of the dialog. */
    public void onClick(View view) {
        // Behaves exactly like DialogDismissListener.
        dialog.dismiss();
    }
}
