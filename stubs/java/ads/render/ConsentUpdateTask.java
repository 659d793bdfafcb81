// Stand-in for the consent SDK's consent-info-update task: records the update on the client and
// calls back on the main thread; an activity that is finishing can't take the update.
package ads.render;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

import consent.ConsentClient;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentClient client;
    private final Activity activity;
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener success;
    private final ConsentInformation.OnConsentInfoUpdateFailureListener failure;

    public ConsentUpdateTask(ConsentClient client, Activity activity, ConsentRequestParameters parameters,
                             ConsentInformation.OnConsentInfoUpdateSuccessListener success,
                             ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        this.client = client;
        this.activity = activity;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity.isFinishing()) {
            main.post(() -> failure.onConsentInfoUpdateFailure(new FormError(1, "The activity is finishing.")));
            return;
        }
        client.updated = true;
        main.post(success::onConsentInfoUpdateSuccess);
    }
}
