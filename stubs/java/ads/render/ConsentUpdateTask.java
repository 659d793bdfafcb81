// Stand-in for the consent SDK's consent-info-update task: records the update on the client and
// calls back on the main thread; an activity that is finishing can't take the update.
package ads.render;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentClient;
import errors.AdError;
import listeners.ErrorListener;
import listeners.SuccessListener;
import requests.ConsentParameters;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentClient client;
    private final Activity activity;
    private final SuccessListener success;
    private final ErrorListener failure;

    public ConsentUpdateTask(ConsentClient client, Activity activity, ConsentParameters parameters,
                             SuccessListener success, ErrorListener failure, int mode) {
        this.client = client;
        this.activity = activity;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity.isFinishing()) {
            main.post(() -> failure.logFailure(new AdError(1, "The activity is finishing.")));
            return;
        }
        client.updated = true;
        main.post(success::onSuccess);
    }
}
