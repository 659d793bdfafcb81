// Stand-in for the ads SDK's loaded rewarded ad.
package rewarded;

import rewardad.RewardAd;

public class RewardedAd extends RewardAd {
}
