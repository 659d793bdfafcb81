package store;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingResults;
import com.quarolia.getbig20.view.Main;

import java.util.List;

import billing.ProductDetailsListener;

/**
 * Launches the purchase flow for the extra life that the query returned. An empty list means the
 * query failed, which the purchases listener takes as an error: the continue dialog comes back.
 */
public final class ProductDetailsCallback implements ProductDetailsListener {
    @Override
    public final void onProductDetails(List<SkuDetails> details) {
        Main activity = this.activity;
        if (details.isEmpty()) {
            activity.billingClient.listener.onPurchasesUpdated(BillingResults.ERROR, null);
            return;
        }
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build();
        activity.billingClient.launchBillingFlow(activity, purchaseParams);
    }

    public final Main activity;

    public ProductDetailsCallback(Main activity) {
        this.activity = activity;
    }
}
