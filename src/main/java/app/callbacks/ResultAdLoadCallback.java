/*
 * Stores the outcome of the Result screen's interstitial-ad load. A loaded ad goes into
 * interstitialAd with a ResultAdCallback attached, which later clears that field and moves to
 * Main; a failed load logs the error and leaves the field null.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quarolia.getbig20.view.Result;

public final class ResultAdLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d("Constraints", adError.toString());
        activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new ResultAdCallback(this));
    }

    public final Result activity;

    public ResultAdLoadCallback(Result result) {
        this.activity = result;
    }
}
