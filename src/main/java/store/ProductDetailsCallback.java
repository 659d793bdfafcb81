package store;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.quarolia.getbig20.view.Main;

import java.util.List;

import billing.ProductDetailsListener;

import quarolia.getbig.R;

/**
 * Launches the purchase flow for the extra life that the query returned. An empty list means the
 * query failed, so the continue dialog is put back.
 */
public final class ProductDetailsCallback implements ProductDetailsListener {
    @Override
    public final void onProductDetails(List<SkuDetails> details) {
        Main activity = this.activity;
        if (details.isEmpty()) {
            activity.findViewById(R.id.continueFrame).setVisibility(0);
            activity.findViewById(R.id.extraLifeLabel).setVisibility(0);
            return;
        }
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build();
        activity.adHelper.launchBillingFlow(activity, purchaseParams);
    }

    public final Main activity;

    public ProductDetailsCallback(Main activity) {
        this.activity = activity;
    }
}
