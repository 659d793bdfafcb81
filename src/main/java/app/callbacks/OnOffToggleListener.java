/*
 * Keeps the Settings screen's music flag in step with a switch: checked turns music on (musicOn
 * true, label "On"), and unchecked turns it off (musicOn false, label "Off").
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.quarolia.getbig20.view.Settings;

public final class OnOffToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Settings settings = this.settings;
        if (isChecked) {
            settings.musicOn = true;
            settings.musicStatus.setText("On");
        } else {
            settings.musicStatus.setText("Off");
            settings.musicOn = false;
        }
    }

    public final Settings settings;

    public OnOffToggleListener(Settings settings) {
        this.settings = settings;
    }
}
