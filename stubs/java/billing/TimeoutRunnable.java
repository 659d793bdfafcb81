// Stand-in for the billing library's query time-out: logs it and answers with no details.
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import events.BillingEvent;

/**
 * The operation argument is ignored, so each timeout is logged as operation 7.
 */
public final class TimeoutRunnable implements Runnable {
    private final BillingClient billingClient;
    private final ProductDetailsListener callback;

    public TimeoutRunnable(BillingClient billingClient, int operation, ProductDetailsListener callback) {
        this.billingClient = billingClient;
        this.callback = callback;
    }

    @Override
    public void run() {
        billingClient.eventLogger.log(BillingEvent.create(3, 7, new BillingResult(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)));
        callback.onProductDetails(new ArrayList<>());
    }
}
