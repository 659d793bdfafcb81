/*
 * Once the mobile ads SDK reports that initialization is complete, requests an interstitial ad for
 * the Result screen held in result. The loaded ad, or the load error, goes to a
 * ResultAdLoadCallback bound to that same screen.
 */
package app.callbacks;

import com.quarolia.getbig20.view.Result;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Result activity = this.result;
        // The InitializationStatus argument is not inspected, so the load is attempted whatever
        // the adapters reported.
        InterstitialAd.load(activity, "YOUR_RESULT_AD_UNIT_ID", new AdRequest.Builder().build(), new ResultAdLoadCallback(activity));
    }

    public final Result result;

    public AdInitListener(Result result) {
        this.result = result;
    }
}
