package app.callbacks;

import com.quarolia.getbig20.view.Result;

import ads.AdRequest;
import init.ShowAdCallback;
import interstitial.InterstitialAd;

/**
 * Once ad initialisation completes, this loads the Result screen's interstitial.
 * ResultAdLoadCallback stores it in interstitialAd.
 */
public final class AdInitListener implements ShowAdCallback {
    @Override
    public final void onInitialized() {
        Result activity = AdInitListener.this.result;
        int DEFAULT_SCORE = Result.DEFAULT_SCORE;
        activity.getClass();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(activity, "YOUR_RESULT_AD_UNIT_ID", adRequest, new ResultAdLoadCallback(activity));
    }

    public final Result result;

    public AdInitListener(Result result) {
        this.result = result;
    }
}
