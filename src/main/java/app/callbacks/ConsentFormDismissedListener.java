package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.quarolia.getbig20.view.Main;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError error) {
        Main activity = this.activity;
        // The error may be null. In that case nothing is logged, but the load step below still
        // runs.
        if (error != null) {
            Log.w("MainActivity", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
        // Loads the ad only once, and only when ads may be requested
        if (activity.consentInformation.canRequestAds() && !activity.adRequested.getAndSet(true)) {
            // adRequested is set before the request is sent, so a failed load is not retried from
            // here. The loaded ad goes to MainAdLoadCallback, which stores it in rewardAd.
            RewardedAd.load(activity, "YOUR_MAIN_AD_UNIT_ID", new AdRequest.Builder().build(), new MainAdLoadCallback(activity));
        }
    }

    public final Main activity;

    public ConsentFormDismissedListener(Main activity) {
        this.activity = activity;
    }
}
