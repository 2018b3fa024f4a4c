package com.veltalio.game;

import android.view.View;

/**
 * A listener which upon click will simply hide the associated view.
 */
class ViewHideListener implements View.OnClickListener {

    /** The associated view of this listener. */
    private final View view;


    ViewHideListener(View view){
        this.view = view;
    }
    public void onClick(View view) {
        // Hides the view captured at construction, not the view that was clicked, which is the
        // parameter shadowing the field.
        this.view.setVisibility(View.GONE);
    }
}
