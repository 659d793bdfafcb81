// Stand-in for the billing library's logged event: what failed, in which operation, with what.
package events;

import com.android.billingclient.api.BillingResult;

/**
 * toString gives the logged line, so a timeout reads reason 3, operation 7, response -3.
 */
public final class BillingEvent {
    public final int reason;
    public final int operation;
    public final int responseCode;

    private BillingEvent(int reason, int operation, int responseCode) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
    }

    public static BillingEvent create(int reason, int operation, BillingResult result) {
        return new BillingEvent(reason, operation, result.getResponseCode());
    }

    @Override
    public String toString() {
        return "reason " + reason + ", operation " + operation + ", response " + responseCode;
    }
}
