// Stand-in: the local billing store (BillingHelper) as the version-2 game screen builds it.
package billing;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class StoreClient extends BillingHelper {
    public StoreClient(Context context, PurchasesUpdatedListener listener) {
        super(listener);
    }
}
