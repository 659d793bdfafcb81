/*
 * Keeps the Settings screen's joystick side in step with a switch: checked selects the right side
 * (joystickLeft false, label "Right"), and unchecked selects the left (joystickLeft true, label
 * "Left").
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.quarolia.getbig20.view.Settings;

public final class LeftRightToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Settings settings = this.settings;
        if (isChecked) {
            settings.joystickLeft = false;
            settings.joystickStatus.setText("Right");
        } else {
            settings.joystickStatus.setText("Left");
            settings.joystickLeft = true;
        }
    }

    public final Settings settings;

    public LeftRightToggleListener(Settings settings) {
        this.settings = settings;
    }
}
