// Stand-in for the consent SDK's consent information: ads may be requested once an update has
// been recorded.
package com.google.android.ump;

import consent.ConsentClient;

public final class ConsentInformation {
    public final Object lock = new Object();
    public final ConsentClient client = new ConsentClient();
    public boolean updateRequested;

    public boolean canRequestAds() {
        synchronized (lock) {
            return client.updated;
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
