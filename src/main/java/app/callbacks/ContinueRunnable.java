package app.callbacks;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.quarolia.getbig20.view.Main;

import quarolia.getbig.R;

/**
 * Runs 2 s after the rewarded ad was shown: the hero comes back, the play button resumes the
 * game, and a new rewarded ad is loaded for the next continue.
 */
public final class ContinueRunnable implements Runnable {
    @Override
    public final void run() {
        Main activity = this.activity;
        activity.heroView.setVisibility(View.VISIBLE);
        activity.heroController.animation.start();
        activity.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.hitButtonLabel).setVisibility(View.VISIBLE);
        RewardedAd.load(activity, "YOUR_MAIN_AD_UNIT_ID", new AdRequest.Builder().build(), new MainAdLoadCallback(activity));
    }

    public final Main activity;

    public ContinueRunnable(Main activity) {
        this.activity = activity;
    }
}
