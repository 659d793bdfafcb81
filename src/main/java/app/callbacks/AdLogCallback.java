/*
 * Logs each full-screen event of an ad (click, dismissal, failure to show, impression and display)
 * under the MainActivity tag, with only the failure at error level; it reads and changes no state.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdLogCallback extends FullScreenContentCallback {
    @Override
    public final void onAdClicked() {
        Log.d("MainActivity", "Ad was clicked.");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("MainActivity", "Ad dismissed fullscreen content.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // The AdError's code and message are not included in the log line.
        Log.e("MainActivity", "Ad failed to show fullscreen content.");
    }

    @Override
    public final void onAdImpression() {
        Log.d("MainActivity", "Ad recorded an impression.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("MainActivity", "Ad showed fullscreen content.");
    }
}
