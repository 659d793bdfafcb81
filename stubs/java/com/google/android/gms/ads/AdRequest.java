// Stand-in: the ads SDK's ad request in the older API's shape.
package com.google.android.gms.ads;

public class AdRequest extends ads.AdRequest {
    public AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends ads.AdRequest.Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
