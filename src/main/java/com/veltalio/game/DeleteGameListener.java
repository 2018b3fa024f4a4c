package com.veltalio.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A listener which when the user interacts with the delete dialog will attempt
 * to delete the provided input.
 */
class DeleteGameListener implements View.OnClickListener {

    /** The RadioGroup containing the saved games. */
    private final RadioGroup group;
    /** The activity containing the state. */
    private final Activity activity;
    /** A reference to the dialog which is spawning these events. */
    private final Dialog dialog;
    /** The key under which the states are placed. */
    private final String key;

    /**
     * Create a new listener for deleting the saved game.
     *
     * @param group    - The RadioGroup consisting of the user choices on UI.
     * @param key      - The key under which the user has saved the game.
     * @param activity - The associated activity.
     * @param dialog   - A reference to the dialog spawning this event.
     */
    DeleteGameListener(RadioGroup group, String key, Activity activity, Dialog dialog) {
        this.group = group;
        this.key = key;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Delete the game which is selected by the user and dismiss the dialog.
     */
    public void onClick(View view) {

        // Null when nothing is checked; the dialog closes with no deletion.
        String checked = GameDialogs.getCheckedText(group);

        if (checked != null) {
            // The argument order is (name, key), the same as loadGame's.
            GameDialogs.deleteGame(checked, key, activity);
        }

        // Dismissed whether or not anything was deleted.
        dialog.dismiss();
    }
}
