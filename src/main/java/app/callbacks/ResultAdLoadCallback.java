package app.callbacks;

import android.util.Log;

import com.quarolia.getbig20.view.Result;

import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.LoadCallback;

public final class ResultAdLoadCallback extends LoadCallback {
    @Override
    public final void onLoadFailed(LoadAdError adError) {
        Log.d("Constraints", adError.toString());
        // A null interstitialAd marks that no ad is ready.
        activity.interstitialAd = null;
    }

    @Override
    public final void onLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        activity.interstitialAd = interstitialAd;
        // ResultAdCallback is given this object so it can reach the activity and clear
        // interstitialAd later.
        interstitialAd.setFullScreenContentCallback(new ResultAdCallback(this));
    }

    public final Result activity;

    public ResultAdLoadCallback(Result result) {
        this.activity = result;
    }
}
