// Stand-in for the ads SDK's load callback: the loaded ad, or the error.
package interstitial;

import ads.LoadAdError;

public abstract class LoadCallback {
    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(LoadAdError error);
}
