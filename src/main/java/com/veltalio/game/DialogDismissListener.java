package com.veltalio.game;

import android.app.Dialog;
import android.view.View;

/**
 * A listener which upon click will simply dismiss a dialog.
 */
class DialogDismissListener implements View.OnClickListener {

    /** The associated dialog. */
    private final Dialog dialog;

    /**
     * Create a new instance with a dialog.
     *
     * @param dialog - The associated dialog.
     */
    DialogDismissListener(Dialog dialog){
        this.dialog = dialog;
    }

    /** Get rid of the dialog. */
    public void onClick(View view) {
        // Dismissing does nothing else, so this listener is interchangeable with
        // DialogCancelListener.
        dialog.dismiss();
    }
}
