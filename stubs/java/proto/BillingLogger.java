// Stand-in for the billing library's logger: writes to the Android log.
package proto;

import android.util.Log;

import events.BillingEvent;

public final class BillingLogger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void log(BillingEvent event) {
        Log.w("BillingClient", event.toString());
    }
}
