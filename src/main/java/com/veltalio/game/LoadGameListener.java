package com.veltalio.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

/**
 * This class is responsible for loading a game state when the load dialog is
 * being used on the UI thread.
 */
class LoadGameListener implements View.OnClickListener {

    /** The RadioGroup containing the saves. */
    private final RadioGroup group;
    /** The parent activity. */
    private final Activity activity;
    /** The type expected as a result. */
    private final Class type;
    /** A reference to the containing dialog. */
    private final Dialog dialog;
    /** Reference to the key used for save operations. */
    private final String key;
    /** The GameController instance. */
    private final GameController host;

    /**
     * Create a new instance of this class with the components required for
     * loading
     * a saved / persisted state into the querying Game.
     *
     * @param group    - The RadioGroup containing the saves as the user
     *                 selectable
     *                 options.
     * @param key      - The key under which the saves are placed / persisted.
     * @param activity - The parent activity.
     * @param type     - The type of object which needs to be fetched.
     * @param host     - The associated game instance.
     * @param dialog   - A reference to the containing dialog.
     */
    LoadGameListener(RadioGroup group, String key, Activity activity, Class type, GameController host, Dialog dialog) {
        this.group = group;
        this.key = key;
        this.activity = activity;
        this.type = type;
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * Load the game state which is selected by the user in the dialog.
     */
    public void onClick(View view) {

        // Null means no save is selected. The dialog is still dismissed below without loading
        // anything.
        String checked = GameDialogs.getCheckedText(group);
        if (checked != null) {

            GameState state = GameDialogs.loadGame(checked, key, activity, type);
            // A null result leaves the current game untouched. The dialog still closes, so a
            // failed load shows no error here.
            if (state != null) {
                host.setState(state);
            }
        }

        // Runs in every case, so the dialog closes even when nothing was loaded.
        dialog.dismiss();
    }
}
