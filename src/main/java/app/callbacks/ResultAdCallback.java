/*
 * Reacts to full-screen events of the Result screen's interstitial ad, reaching that screen
 * through the load callback that attached it. Every event is logged under the Constraints tag.
 * Dismissal and failure to show both clear interstitialAd, so a spent ad is not kept on Result.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.quarolia.getbig20.view.Main;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ResultAdCallback extends FullScreenContentCallback {
    @Override
    public final void onAdClicked() {
        Log.d("Constraints", "Ad was clicked.");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("Constraints", "Ad dismissed fullscreen content.");
        this.callback.activity.interstitialAd = null;
        // Only dismissal starts Main; after a failure to show, the user stays on Result.
        this.callback.activity.startActivity(new Intent(this.callback.activity.getApplicationContext(), Main.class));
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("Constraints", "Ad failed to show fullscreen content.");
        this.callback.activity.interstitialAd = null;
    }

    @Override
    public final void onAdImpression() {
        Log.d("Constraints", "Ad recorded an impression.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("Constraints", "Ad showed fullscreen content.");
    }

    public final ResultAdLoadCallback callback;

    public ResultAdCallback(ResultAdLoadCallback callback) {
        this.callback = callback;
    }
}
