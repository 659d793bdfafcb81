// Stand-in for the billing library's query time-out: logs it and answers with no details.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import events.BillingEvent;

public final class TimeoutRunnable implements Runnable {
    private final BillingHelper helper;
    private final ProductDetailsListener callback;

    public TimeoutRunnable(BillingHelper helper, int operation, ProductDetailsListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void run() {
        helper.eventLogger.log(BillingEvent.create(3, 7, new BillingResult(-3)));
        callback.onProductDetails(new ArrayList<>());
    }
}
