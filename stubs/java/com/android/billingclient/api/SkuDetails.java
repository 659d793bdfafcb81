// Stand-in for the billing library's product details.
package com.android.billingclient.api;

public final class SkuDetails {
    public final String productId;

    public SkuDetails(String productId) {
        this.productId = productId;
    }
}
