package shared;

import com.quarolia.getbig20.view.Main;

import app.callbacks.AdLoadCallback;

import consent.ConsentSource;

import listeners.SuccessListener;

/**
 * Consent information was updated: the consent form is shown if it is required, and its dismissal
 * goes to AdLoadCallback, which loads the rewarded ad.
 */
public final class AppInitListener implements SuccessListener {
    @Override
    public final void onSuccess() {
        ConsentSource.showFormIfRequired(this.activity, new AdLoadCallback(this.activity));
    }

    public final int kind;
    public final Main activity;

    public AppInitListener(int kind, Main activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
