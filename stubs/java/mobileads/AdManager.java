// Stand-in for the mobile ads SDK's entry point: there is no ad network here, so initialising is
// done at once and reported to the caller.
package mobileads;

import android.content.Context;

import init.ShowAdCallback;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, ShowAdCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
