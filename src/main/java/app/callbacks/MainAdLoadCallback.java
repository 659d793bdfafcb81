/*
 * Stores the outcome of a rewarded-ad load on the Main screen. A loaded ad goes into rewardAd with
 * an AdLogCallback attached for its full-screen events; a failure logs the error and sets rewardAd
 * to null.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.quarolia.getbig20.view.Main;

public final class MainAdLoadCallback extends RewardedAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d("MainActivity", adError.toString());
        activity.rewardAd = null;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        activity.rewardAd = rewardedAd;
        Log.d("MainActivity", "Ad was loaded.");
        activity.rewardAd.setFullScreenContentCallback(new AdLogCallback());
    }

    public final Main activity;

    public MainAdLoadCallback(Main main) {
        this.activity = main;
    }
}
