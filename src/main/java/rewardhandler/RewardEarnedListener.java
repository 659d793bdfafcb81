package rewardhandler;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.quarolia.getbig20.view.Main;

/**
 * The player watched the rewarded ad. The game comes back through the runnable that continuePlay
 * posts, so the reward itself is only logged.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("MainActivity", "The user earned the reward.");
    }

    public final Main activity;

    public RewardEarnedListener(Main activity) {
        this.activity = activity;
    }
}
