// Stand-in for the consent SDK's consent-info-update failure listener.
package listeners;

import errors.AdError;

public interface ErrorListener {
    void logFailure(AdError error);
}
