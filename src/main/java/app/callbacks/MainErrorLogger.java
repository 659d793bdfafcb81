package app.callbacks;

import android.util.Log;

import com.quarolia.getbig20.view.Main;

import errors.AdError;
import listeners.ErrorListener;

/**
 * Logs ad errors as "code: message" under the MainActivity tag. Calling getClass on the activity
 * throws if it is null.
 */
public final class MainErrorLogger implements ErrorListener {
    @Override
    public final void logFailure(AdError error) {
        Main activity = MainErrorLogger.this.activity;
        int i = Main.DEFAULT_SCORE;
        activity.getClass();
        Log.w("MainActivity", String.format("%s: %s", error.code, error.message));
    }

    public final Main activity;

    public MainErrorLogger(Main activity) {
        this.activity = activity;
    }
}
