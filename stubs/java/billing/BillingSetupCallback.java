// Stand-in for the billing library's connection listener.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingSetupCallback {
    void onBillingSetup(BillingResult result);

    void onRetry();
}
