package app.callbacks;

import android.util.Log;

import com.quarolia.getbig20.view.Main;

import ads.LoadAdError;
import interstitial.LoadCallback;
import rewarded.RewardedAd;

public final class InterstitialLoadCallback extends LoadCallback {
    @Override
    public final void onLoadFailed(LoadAdError adError) {
        Log.d("MainActivity", adError.toString());
        // A null rewardAd marks that no ad is ready.
        activity.rewardAd = null;
    }

    @Override
    public final void onLoaded(Object obj) {
        // The cast throws ClassCastException unless the loaded object is a RewardedAd.
        RewardedAd rewardedAd = (RewardedAd) obj;
        // The field is set first because the next lines read it back to attach the callback.
        activity.rewardAd = rewardedAd;
        Log.d("MainActivity", "Ad was loaded.");
        activity.rewardAd.setFullScreenContentCallback(new AdLogCallback());
    }

    public final Main activity;

    public InterstitialLoadCallback(Main main) {
        this.activity = main;
    }
}
