// Stand-in for the billing library's shared results.
package com.android.billingclient.api;

/**
 * Each shared result holds only its response code.
 */
public final class BillingResults {
    public static final BillingResult ERROR = new BillingResult(BillingClient.BillingResponseCode.ERROR);
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
    public static final BillingResult FEATURE_NOT_SUPPORTED = new BillingResult(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
}
