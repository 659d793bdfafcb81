// Stand-in for the ads SDK's load error.
package ads;

import errors.AdError;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
