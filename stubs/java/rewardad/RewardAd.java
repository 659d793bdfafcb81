// Stand-in for the ads SDK's rewarded ad: loads locally like the interstitial, and showing it
// reports showed, grants the reward, then reports dismissed.
package rewardad;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import interstitial.InterstitialAd;
import interstitial.LoadCallback;
import rewarded.RewardedAd;

public class RewardAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        callback.onLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) {
            callback.l();
            callback.j();
        }
        listener.onUserEarnedReward(new RewardItem());
        if (callback != null) {
            callback.g();
        }
    }
}
