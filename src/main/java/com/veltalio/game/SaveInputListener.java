package com.veltalio.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This listener is responsible for saving the game configuration with the
 * provided name.
 */
class SaveInputListener implements View.OnClickListener {

    /** The input field in which the user gives the save name. */
    private final EditText input;
    /** The representation of the state which will be saved. */
    private final JSONObject json;
    /** The parent activity. */
    private final Activity activity;
    /** The key under which the saved state will be stored. */
    private final String key;
    /** A reference to the containing dialog. */
    private final Dialog dialog;

    /**
     * Create a new Save Input listener.
     *
     * @param input    - the input field associated with the user provided save
     *                 name.
     * @param json     - the representation of the state which needs to be saved.
     * @param activity - the parent activity.
     * @param key      - the key under which the state should be saved.
     * @param dialog   - The containing dialog.
     */
    SaveInputListener(EditText input, JSONObject json, Activity activity, String key, Dialog dialog){
        this.input = input;
        this.json = json;
        this.activity = activity;
        this.key = key;
        this.dialog = dialog;
    }

    /**
     * Verify the name provided is valid and persist the state if it is.
     */
    public void onClick(View view) {

        // An invalid name leaves the dialog open so the user can correct it.
        if(GameDialogs.validateSaveName(input)){

            try {
                // The name is written into the shared JSON object, so the caller's object is
                // changed as well. If put fails, the state is still saved without the name.
                json.put(GameDialogs.gameNameKey, input.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GameDialogs.saveGame(activity, json, key);
            // Dismissed only after saveGame returns, so a save that throws leaves the dialog open.
            this.dialog.dismiss();
        }
    }
}
