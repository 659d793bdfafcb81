// Stand-in for the ads SDK's interstitial ad. There is no ad network here: an ad loads locally,
// and showing it reports showed, an impression and dismissed to its full-screen callback.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import androidx.activity.result.c_2;

public class InterstitialAd {
    public c_2 callback;

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        callback.onLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(c_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.l();
            callback.j();
            callback.g();
        }
    }
}
