/*
 * Drives the Main screen's connection to the billing service and, once connected, its
 * product-details query. On successful setup it builds a one-product query for the in-app item
 * "extra_life", checks that the list is non-empty and of one type, and hands it to the billing
 * client. The same ProductDetailsCallback goes to both the query task and the timeout task, and it
 * is called directly with an empty list when the client is not ready, lacks the feature, or cannot
 * schedule the task. Setup failures and disconnections share Main's continuesUsed counter to
 * reconnect with a fresh listener; at three, the Result screen opens with the current score.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import proto.BillingLogger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.quarolia.getbig20.view.Main;
import com.quarolia.getbig20.view.Result;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.ArrayList;
import java.util.HashSet;

import events.BillingEvent;
import store.ProductDetailsCallback;
import billing.ProductQuery;
import billing.QueryRunnable;
import billing.TimeoutRunnable;

public final class BillingSetupListener implements BillingClientStateListener {
    @Override
    public final void onBillingServiceDisconnected() {
        Main activity = this.activity;
        // continuesUsed is the reconnect counter, and the failure path in onBillingSetupFinished
        // uses it too. Values 0, 1 and 2 reconnect; at 3 the result screen opens.
        int connectCount = activity.continuesUsed;

        // Reconnects up to three times, then shows the result screen
        if (connectCount < 3) {
            activity.continuesUsed = connectCount + 1;
            // A new listener is created for each attempt, but it holds the same Main, so the
            // counter carries across attempts.
            activity.billingClient.startConnection(new BillingSetupListener(activity));
        } else {
            // Example: with continuesUsed already at 3, no reconnect happens and Result opens with
            // Main's current score under the "SCORE" extra.
            Intent resultIntent = new Intent(activity.getApplicationContext(), Result.class);
            resultIntent.putExtra("SCORE", activity.score);
            activity.startActivity(resultIntent);
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult resultInfo) {
        // OK means setup succeeded. Any other code takes the retry path below.
        if (resultInfo.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Main activity = this.activity;

            ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
            ProductQuery.Product.Builder productBuilder = new ProductQuery.Product.Builder();
            // The product is named by id "extra_life" and type "inapp", the Play Billing type for
            // one-time products rather than subscriptions.
            productBuilder.productId = "extra_life";
            productBuilder.productType = "inapp";

            ProductQuery.Product product = new ProductQuery.Product(productBuilder);
            ImmutableList<ProductQuery.Product> productList = ImmutableList.of(product);

            // With the single product built just above, the list is never empty and holds one
            // type, so neither exception fires with the current list; the checks apply once more
            // products are added.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            } else {
                HashSet<String> productTypes = new HashSet<>();
                UnmodifiableListIterator<ProductQuery.Product> iterator = productList.listIterator(0);
                while (iterator.hasNext()) {
                    ProductQuery.Product item = iterator.next();
                    // "play_pass_subs" products are kept out of the type set, so ["inapp",
                    // "play_pass_subs"] gives {"inapp"}, size 1, and passes the check.
                    if (!"play_pass_subs".equals(item.productType)) {
                        productTypes.add(item.productType);
                    }
                }
                if (productTypes.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
            }
            queryBuilder.productList = ImmutableList.copyOf(productList);

            ProductQuery queryParams = new ProductQuery(queryBuilder);
            BillingClient billingClient = activity.billingClient;
            ProductDetailsCallback detailsCallback = new ProductDetailsCallback(activity);
            ArrayList emptyList;

            if (!billingClient.isReady()) {
                // Service not connected
                emptyList = new ArrayList<>();
                // The event is logged before the callback runs, so the log records why the result
                // is empty.
                billingClient.eventLogger.log(
                        BillingEvent.create(2, 7, BillingResults.SERVICE_DISCONNECTED));
                // Each failure path passes a new empty list rather than null.
                detailsCallback.onProductDetails(emptyList);
            } else if (!billingClient.supportsProductDetails) {
                // Feature not supported
                BillingLogger.error("BillingClient", "Querying product details is not supported.");
                emptyList = new ArrayList<>();
                billingClient.eventLogger.log(
                        BillingEvent.create(
                                20, 7, BillingResults.FEATURE_NOT_SUPPORTED));
                detailsCallback.onProductDetails(emptyList);
            } else {
                // The task bundles the client, the built query and the callback.
                QueryRunnable queryTask = new QueryRunnable(
                        billingClient, queryParams, detailsCallback);

                // The query runs on the client's executor with a timeout of 30000 ms (30 s). The
                // same callback is also given to TimeoutRunnable.
                Object queryFuture = billingClient.executeAsync(queryTask,
                        30000L,
                        new TimeoutRunnable(billingClient, 0, detailsCallback),
                        billingClient.getExecutor());

                // A non-null future means the task was scheduled, so nothing more is done here;
                // both the query task and the timeout task hold detailsCallback.
                if (queryFuture != null) {
                    return;
                }

                // If scheduling failed, connectionState 0 or 3 reports SERVICE_DISCONNECTED and any
                // other state reports ERROR.
                BillingResult errorInfo = BillingResults.SERVICE_DISCONNECTED;
                if (billingClient.connectionState != 0
                        && billingClient.connectionState != 3) {
                    errorInfo = BillingResults.ERROR;
                }
                billingClient.eventLogger.log(
                        BillingEvent.create(25, 7, errorInfo));
                emptyList = new ArrayList<>();
                detailsCallback.onProductDetails(emptyList);
            }
        } else {
            // The numeric code is appended, for example "Billing setup failed with response code:
            // 3".
            Log.e("MainActivity",
                    new StringBuilder("Billing setup failed with response code: ")
                            .append(resultInfo.getResponseCode())
                            .toString());

            Main activity = this.activity;
            int retryCount = activity.continuesUsed;

            // This uses the same limit of three and the same counter as
            // onBillingServiceDisconnected, so both paths together allow three reconnects.
            if (retryCount < 3) {
                // Example: a failed setup at continuesUsed 2 sets it to 3 and reconnects once
                // more; the next failure or disconnection then opens Result.
                activity.continuesUsed = retryCount + 1;
                activity.billingClient.startConnection(new BillingSetupListener(activity));
            } else {
                Intent resultIntent = new Intent(activity.getApplicationContext(), Result.class);
                resultIntent.putExtra("SCORE", activity.score);
                activity.startActivity(resultIntent);
            }
        }
    }

    /**
     * The Main screen whose billing client, retry counter and score this listener reads and
     * updates.
     */
    public final Main activity;

    public BillingSetupListener(Main mainActivity) {
        this.activity = mainActivity;
    }
}
