// Stand-in: the ads SDK's rewarded ad in the older API's shape; loads and shows as the local
// rewardad.RewardAd does.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import rewardad.RewardAd;

public class RewardedAd extends RewardAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }
}
