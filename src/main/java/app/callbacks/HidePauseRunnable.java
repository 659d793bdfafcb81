/*
 * When run, swaps the Main screen's controls, hiding the pause button and showing the play button;
 * because it touches views, it must run on the UI thread.
 */
package app.callbacks;

import android.view.View;

import com.quarolia.getbig20.view.Main;

import quarolia.getbig.R;

public final class HidePauseRunnable implements Runnable {
    @Override
    public final void run() {
        Main activity = this.activity;
        activity.findViewById(R.id.pauseButton).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
    }

    public final Main activity;

    public HidePauseRunnable(Main activity) {
        this.activity = activity;
    }
}
