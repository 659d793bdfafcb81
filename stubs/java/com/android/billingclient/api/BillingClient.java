// Stand-in: the local billing store (billing.BillingHelper) in the older billing API's shape.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import billing.BillingHelper;
import billing.BillingSetupCallback;

public class BillingClient extends BillingHelper {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    BillingClient(PurchasesUpdatedListener listener) {
        super(listener);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connect(new BillingSetupCallback() {
            @Override
            public void onBillingSetup(BillingResult result) {
                stateListener.onBillingSetupFinished(result);
            }

            @Override
            public void onRetry() {
                stateListener.onBillingServiceDisconnected();
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        getExecutor().execute(() -> detailsListener.onSkuDetailsResponse(new BillingResult(0), details));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
