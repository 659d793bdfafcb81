// Stand-in for the Play Billing client: one small local store behind both API shapes the game
// uses. It connects, returns details for the products asked for, consumes what was bought, and
// ends every purchase flow USER_CANCELED: it answers unpaid unless a test's own call sets
// completeNextPurchase, and only a test's own call sets setupResponseCode to make connecting fail.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import proto.BillingLogger;

/**
 * All callbacks are posted to the main-looper handler, and no Play service sits behind them.
 * Connecting succeeds unless setupResponseCode is set, and purchases exist only in the owned list.
 */
public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public final PurchasesUpdatedListener listener;
    public final BillingLogger eventLogger = new BillingLogger();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Purchase> owned = new ArrayList<>();
    public boolean supportsProductDetails = true;
    public int connectionState;
    public int setupResponseCode;
    public boolean completeNextPurchase;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        BillingResult result = new BillingResult(setupResponseCode);
        // The state is set at once, before the posted callback runs, where the real client stays
        // connecting until its service binds.
        connectionState = result.getResponseCode() == BillingResponseCode.OK ? 2 : 0;
        handler.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    public Executor getExecutor() {
        return handler::post;
    }

    public Object executeAsync(Runnable task, long timeoutMillis, Runnable onTimeout, Executor executor) {
        FutureTask<Object> future = new FutureTask<>(task, null);
        try {
            executor.execute(future);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        // This gives one detail per requested id, unknown ids included, always with OK. Play
        // returns details only for products it knows.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        getExecutor().execute(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = null;
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
        if (completeNextPurchase) {
            completeNextPurchase = false;
            Purchase purchase = new Purchase(UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
            owned.add(purchase);
            purchases = Collections.singletonList(purchase);
            result = new BillingResult(BillingResponseCode.OK);
        }
        List<Purchase> updated = purchases;
        BillingResult flowResult = result;
        handler.post(() -> listener.onPurchasesUpdated(flowResult, updated));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        BillingResult result = new BillingResult(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        handler.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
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

        /**
         * This builds even with no listener set, where the billing library's builder throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
