// Stand-in: the ads SDK's load error in the older API's shape.
package com.google.android.gms.ads;

public class LoadAdError extends ads.LoadAdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public String getMessage() {
        return message;
    }
}
