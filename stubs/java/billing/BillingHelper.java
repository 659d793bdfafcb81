// Stand-in for the Play Billing client: one small local store behind both API shapes the game
// uses (this one and com.android.billingclient.api.BillingClient). It connects, returns details
// for the products asked for, consumes what was bought, and ends every purchase flow
// USER_CANCELED: it answers unpaid unless a test's own call sets completeNextPurchase, and only a
// test's own call sets setupResponseCode to make connecting fail.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import proto.BillingLogger;

public class BillingHelper {
    public final PurchasesUpdatedListener listener;
    public final BillingLogger eventLogger = new BillingLogger();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Purchase> owned = new ArrayList<>();
    public boolean supportsProductDetails = true;
    public int connectionState;
    public int setupResponseCode;
    public boolean completeNextPurchase;

    public BillingHelper(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(BillingSetupCallback callback) {
        connect(callback);
    }

    public void connect(BillingSetupCallback callback) {
        BillingResult result = new BillingResult(setupResponseCode);
        connectionState = result.a == 0 ? 2 : 0;
        handler.post(() -> callback.onBillingSetup(result));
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

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = null;
        BillingResult result = new BillingResult(1);
        if (completeNextPurchase) {
            completeNextPurchase = false;
            Purchase purchase = new Purchase(UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
            owned.add(purchase);
            purchases = Collections.singletonList(purchase);
            result = new BillingResult(0);
        }
        List<Purchase> updated = purchases;
        BillingResult flowResult = result;
        handler.post(() -> listener.onPurchasesUpdated(flowResult, updated));
        return new BillingResult(0);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        BillingResult result = new BillingResult(consumed ? 0 : 8);
        handler.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }
}
