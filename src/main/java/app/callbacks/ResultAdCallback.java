package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.quarolia.getbig20.view.Main;

import androidx.activity.result.c_2;

/**
 * Full-screen callbacks for the Result screen's interstitial, logged under the "Constraints" tag.
 */
public final class ResultAdCallback extends c_2 {
    @Override
    public final void f() {
        android.util.Log.d("Constraints", "Ad was clicked.");
    }

    @Override
    public final void g() {
        Log.d("Constraints", "Ad dismissed fullscreen content.");
        ResultAdLoadCallback cb = this.callback;
        // The ad is cleared before Main is started, so interstitialAd is null once the ad has been
        // dismissed.
        cb.activity.interstitialAd = null;
        cb.activity.startActivity(new Intent(callback.activity.getApplicationContext(), Main.class));
    }

    @Override
    public final void i() {
        Log.e("Constraints", "Ad failed to show fullscreen content.");
        ResultAdLoadCallback cb = callback;
        // If the ad fails to show, it is cleared but no navigation happens, so the user stays on
        // Result.
        cb.activity.interstitialAd = null;
    }

    @Override
    public final void j() {
        Log.d("Constraints", "Ad recorded an impression.");
    }

    @Override
    public final void l() {
        Log.d("Constraints", "Ad showed fullscreen content.");
    }

    public final ResultAdLoadCallback callback;

    public ResultAdCallback(ResultAdLoadCallback callback) {
        this.callback = callback;
    }
}
