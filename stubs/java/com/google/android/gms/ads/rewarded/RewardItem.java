// Stand-in for the ads SDK's reward; the game reads nothing from it.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
