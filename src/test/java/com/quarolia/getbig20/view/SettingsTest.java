/*
 * Checks that the two switch choices outlast the Settings activity that made them, and that a Main
 * created later reads them. A Main built first shows the defaults: joystick at bottom-start, and a
 * music player present. One click on each switch turns Left and On into Right and Off. A fresh
 * Settings must show those choices, and a fresh Main must put the joystick at bottom-right with no
 * music player.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import quarolia.getbig.R;

public class SettingsTest extends GameTest {
    @Test
    public void switchesShowAndKeepTheChoicesAndMainFollowsThem() {
        // This Main is built before any switch is clicked, so it records the defaults the later
        // Main is compared against.
        Main before = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(Gravity.BOTTOM | Gravity.START, ((FrameLayout.LayoutParams) before.joystickLayout.getLayoutParams()).gravity);
        assertNotNull(before.music);

        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        assertEquals("Left", settings.joystickStatus.getText().toString());
        assertEquals("On", settings.musicStatus.getText().toString());
        settings.findViewById(R.id.joystickSwitch).performClick();
        settings.findViewById(R.id.musicSwitch).performClick();
        assertEquals("Right", settings.joystickStatus.getText().toString());
        assertEquals("Off", settings.musicStatus.getText().toString());
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Start.class.getName(), opened(settings));
        // The first Settings is taken through to destroy, so the second one can only show what was
        // kept, not this instance's state.
        controller.pause().stop().destroy();

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Right", again.joystickStatus.getText().toString());
        assertEquals("Off", again.musicStatus.getText().toString());

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) main.joystickLayout.getLayoutParams()).gravity);
        assertNull(main.music);
    }
}
