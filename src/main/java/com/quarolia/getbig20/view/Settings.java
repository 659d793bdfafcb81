/*
 * Lets the player choose the joystick side and switch music on or off, both kept in the private
 * GAME_DATA preferences. onCreate reads the two values, sets the switches and their labels, and
 * only then attaches the toggle listeners. onPause writes the joystickLeft and musicOn fields back
 * under JOYSTICK_SIDE and MUSIC, so whatever those fields hold at pause becomes the saved choice.
 */
package com.quarolia.getbig20.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.callbacks.LeftRightToggleListener;
import app.callbacks.OnOffToggleListener;

import androidx.appcompat.app.AppCompatActivity;

import quarolia.getbig.R;

public class Settings extends AppCompatActivity {
    /**
     * Saved under JOYSTICK_SIDE. onCreate reads that key inverted, so a saved true shows the
     * joystick switch unchecked.
     */
    public boolean joystickLeft;
    public boolean musicOn;
    public TextView joystickStatus;
    public TextView musicStatus;
    /**
     * Kept as a field so that onPause writes to the same preferences file that onCreate read.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        this.prefs = this.getSharedPreferences("GAME_DATA", MODE_PRIVATE);
        this.joystickStatus = this.findViewById(R.id.joystickStatus);
        this.musicStatus = this.findViewById(R.id.musicStatus);
        CompoundButton joystickSwitch = this.findViewById(R.id.joystickSwitch);
        CompoundButton musicSwitch = this.findViewById(R.id.musicSwitch);
        LeftRightToggleListener joystickListener = new LeftRightToggleListener(this);
        OnOffToggleListener musicListener = new OnOffToggleListener(this);
        // The switches are set before their listeners are attached, so the labels are set here too
        boolean right = !this.prefs.getBoolean("JOYSTICK_SIDE", true);
        // Both keys default to true. With nothing saved, right is false, so the joystick switch
        // starts unchecked and music starts on.
        boolean music = this.prefs.getBoolean("MUSIC", true);
        joystickSwitch.setChecked(right);
        musicSwitch.setChecked(music);
        joystickListener.onCheckedChanged(joystickSwitch, right);
        musicListener.onCheckedChanged(musicSwitch, music);
        joystickSwitch.setOnCheckedChangeListener(joystickListener);
        musicSwitch.setOnCheckedChangeListener(musicListener);
    }

    @Override
    public final void onPause() {
        // apply writes the change to disk in the background. The values reach the preferences
        // before super.onPause runs.
        this.prefs.edit().putBoolean("JOYSTICK_SIDE", this.joystickLeft).putBoolean("MUSIC", this.musicOn).apply();
        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the result screen, back opens Start and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.startActivity(new Intent(this.getApplicationContext(), Start.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
