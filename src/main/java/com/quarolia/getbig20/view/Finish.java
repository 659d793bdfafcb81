/*
 * Shows the end-of-game screen and keeps it in sticky immersive full screen whenever the window
 * regains focus. It offers two ways out: the back key opens Start, and the playAgain handler opens
 * Main.
 */
package com.quarolia.getbig20.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import quarolia.getbig.R;

public class Finish extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_finish);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.startActivity(new Intent(this.getApplicationContext(), Start.class));
            // Returning true without calling the superclass consumes the back press, so only the
            // Start launch happens; every other key goes to the default handling.
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are set on every focus gain, so full screen comes back each time the window
        // returns to the front.
        if(hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Takes the clicked View as a click handler does but ignores it; it does not finish this
     * activity, so this screen stays on the back stack under Main.
     */
    public void playAgain(View view) {
        this.startActivity(new Intent(this.getApplicationContext(), Main.class));
    }
}
