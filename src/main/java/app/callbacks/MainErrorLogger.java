/*
 * Handles a failed consent-information update from the user messaging platform by writing a
 * warning only. Nothing is retried, and no screen state is changed.
 */
package app.callbacks;

import android.util.Log;

import com.quarolia.getbig20.view.Main;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Logs a failed consent-information update as "code: message" under the MainActivity tag.
 */
public final class MainErrorLogger implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        Log.w("MainActivity", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }

    public final Main activity;

    public MainErrorLogger(Main activity) {
        this.activity = activity;
    }
}
