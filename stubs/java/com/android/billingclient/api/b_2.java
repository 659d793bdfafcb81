// Stand-in for the billing library's shared results: e error, g service disconnected,
// l feature not supported.
package com.android.billingclient.api;

public final class b_2 {
    public static final BillingResult e = new BillingResult(6);
    public static final BillingResult g = new BillingResult(-1);
    public static final BillingResult l = new BillingResult(-2);
}
