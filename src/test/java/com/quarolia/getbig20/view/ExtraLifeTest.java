/*
 * Robolectric tests of the extra-life purchase through Main's billingClient, whose
 * completeNextPurchase, setupResponseCode and owned fields steer and record the store. The tests
 * cover an unpaid flow, a completed and consumed purchase, a failing setup that ends on Result
 * with the score, and an OK setup that yields no product details.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.callbacks.BillingSetupListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import org.junit.Test;

import quarolia.getbig.R;

public class ExtraLifeTest extends GameTest {
    @Test
    public void theUnpaidFlowPutsTheDialogAndItsExtraLifeBack() {
        Main main = startedMain();
        main.rewardAd = null;
        lose(main);
        main.findViewById(R.id.extraLifeLabel).performClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.continueFrame).getVisibility());
        // idle, from GameTest, lets the queued billing callbacks run. Before it, the click alone
        // has hidden the dialog.
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.continueFrame).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.extraLifeLabel).getVisibility());
        // The hero stays hidden, since PurchaseListener restores it only for a PURCHASED item.
        assertEquals(View.INVISIBLE, main.heroView.getVisibility());
    }

    @Test
    public void aCompletedPurchaseBringsTheHeroBackAndIsConsumed() {
        Main main = startedMain();
        lose(main);
        // The first test, which does not set this flag, ends with the dialog back.
        main.billingClient.completeNextPurchase = true;
        main.findViewById(R.id.extraLifeLabel).performClick();
        idle();
        assertEquals(View.VISIBLE, main.heroView.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.playButton).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.continueFrame).getVisibility());
        // An empty owned shows that the consumeAsync in PurchaseListener took effect.
        assertTrue(main.billingClient.owned.isEmpty());
    }

    @Test
    public void aFailedSetupIsRetriedThreeTimesThenResultOpensWithTheScore() {
        Main main = startedMain();
        main.score = 30;
        lose(main);
        // 3 is BillingResponseCode.BILLING_UNAVAILABLE in the billing library.
        main.billingClient.setupResponseCode = 3;
        main.findViewById(R.id.extraLifeLabel).performClick();
        idle();
        // The test expects continuesUsed to be 3 once the retries end.
        assertEquals(3, main.continuesUsed);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        // -1 as the default makes a missing extra fail instead of matching.
        assertEquals(30, result.getIntExtra("SCORE", -1));
    }

    @Test
    public void aStoreThatIsNotConnectedGivesNoDetailsAndTheDialogComesBack() {
        Main main = startedMain();
        lose(main);
        // Hidden by hand, so seeing the dialog again proves the listener put it back.
        main.findViewById(R.id.continueFrame).setVisibility(View.INVISIBLE);
        // The store is not connected, so the details query gives an empty list, which
        // ProductDetailsCallback turns into an error.
        new BillingSetupListener(main).onBillingSetupFinished(new BillingResult(BillingClient.BillingResponseCode.OK));
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.continueFrame).getVisibility());
    }
}
