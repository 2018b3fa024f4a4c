package com.veltalio.game;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltalio.oware.R;

/**
 * A listener used to inform the animation speed when the user selects a
 * speed option.
 */
class SpeedSelectListener implements RadioGroup.OnCheckedChangeListener{

    /** The instance which will be notified of the speed selection. */
    private final GameController host;

    /**
     * Create a new speed selection listener.
     *
     * @param host - The parent of this class.
     */
    SpeedSelectListener(GameController host){
        this.host = host;
    }

    /**
     * If a speed is selected through the RadioGroup, figure out the associated
     * speed using the RadioButton and provide it to the speed listener.
     *
     * @param radioGroup - The RadioGroup within which the change was made.
     * @param i - Id of the checked button.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The id passed here can be -1 when the group's check is cleared. In that case
        // findViewById returns null and rb.isChecked() throws.
        RadioButton rb = (RadioButton)radioGroup.findViewById(i);
        // The group can report a change for a button that is now unchecked, so only a checked
        // button selects a speed.
        if (rb.isChecked()) {
            // Ids other than the three speed buttons fall through, leaving the current speed
            // unchanged.
            switch(rb.getId()){
                case R.id.radioButtonSpeed1:
                    host.setSpeed(Speed.SLOW);
                    break;

                case R.id.radioButtonSpeed2:
                    host.setSpeed(Speed.MEDIUM);
                    break;

                case R.id.radioButtonSpeed3:
                    host.setSpeed(Speed.FAST);
                    break;
            }
        }
    }
}
