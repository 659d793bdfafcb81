package shared;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.quarolia.getbig20.view.Main;

import app.callbacks.ConsentFormDismissedListener;

/**
 * Consent information was updated: the consent form is shown if it is required, and its dismissal
 * goes to ConsentFormDismissedListener, which loads the rewarded ad.
 */
public final class AppInitListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentFormDismissedListener(this.activity));
    }

    public final Main activity;

    public AppInitListener(Main activity) {
        this.activity = activity;
    }
}
