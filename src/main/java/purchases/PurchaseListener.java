/*
 * Handles the billing client's purchase results for Main. ProductDetailsCallback also calls it
 * directly, with an error result and a null list, when the product query came back empty. A non-OK
 * result sends that case through the else branch.
 */
package purchases;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.quarolia.getbig20.view.Main;

import java.util.List;

import quarolia.getbig.R;

/**
 * A completed purchase of the extra life shows the hero and the play button again and is
 * consumed, so it can be bought again. A cancel or an error puts the continue dialog back.
 */
public final class PurchaseListener implements PurchasesUpdatedListener {
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Main activity = this.activity;
        // A null list with an OK code also falls to the else branch, like a cancel.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only PURCHASED counts. A pending item is neither restored nor consumed, and if
                // every item is pending, nothing on screen changes.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // The same steps that ContinueRunnable takes, but no new rewarded ad is loaded.
                activity.heroView.setVisibility(View.VISIBLE);
                activity.heroController.animation.start();
                activity.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.hitButtonLabel).setVisibility(View.VISIBLE);
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // The consume result is not inspected.
                activity.billingClient.consumeAsync(consumeParams, (result, purchaseToken) -> {
                });
            }
        } else {
            activity.findViewById(R.id.continueFrame).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.extraLifeLabel).setVisibility(View.VISIBLE);
            // playButton stays hidden while the dialog is up, as lose in TaskRunnable leaves it.
            activity.findViewById(R.id.playButton).setVisibility(View.INVISIBLE);
        }
    }

    public final Main activity;

    public PurchaseListener(Main activity) {
        this.activity = activity;
    }
}
