// Stand-in for the consent SDK's consent information: ads may be requested once an update has
// been recorded.
package consent;

public final class ConsentInfo {
    public final Object lock = new Object();
    public final ConsentClient client = new ConsentClient();
    public boolean updateRequested;

    public boolean canRequestAds() {
        synchronized (lock) {
            return client.updated;
        }
    }

    public boolean canShowAd() {
        return canRequestAds();
    }
}
