// Stand-in for the consent SDK's form-dismissed listener; the error is null when all went well.
package listeners;

import errors.AdError;

public interface LoadErrorListener {
    void onLoadFailed(AdError error);
}
