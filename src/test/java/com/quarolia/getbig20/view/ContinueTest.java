/*
 * Robolectric tests of the continue dialog after the hero is caught, using startedMain and lose
 * from GameTest. With an ad loaded, yes hides the dialog, and after 2 s the hero and controls are
 * back with a different rewardAd. With rewardAd cleared, only the extra life is offered.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;

import quarolia.getbig.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class ContinueTest extends GameTest {
    @Test
    public void yesShowsTheRewardedAdAndTheGameComesBackWithANewAd() {
        Main main = startedMain();
        RewardedAd first = main.rewardAd;
        assertNotNull(first);
        lose(main);
        main.findViewById(R.id.yesLabel).performClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.continueFrame).getVisibility());
        // Runs the main looper 2 s forward, so the runnable posted with that delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, main.heroView.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.playButton).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hitButtonLabel).getVisibility());
        // A different object shows that the reload stored a new ad through MainAdLoadCallback.
        assertNotSame(first, main.rewardAd);
    }

    @Test
    public void withNoAdLoadedTheDialogStaysWithExtraLife() {
        Main main = startedMain();
        // The same state that MainAdLoadCallback leaves after a failed load.
        main.rewardAd = null;
        lose(main);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.yesLabel).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.extraLifeLabel).getVisibility());
        // With no ad, continuePlay leaves the dialog as it was.
        main.continuePlay(null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.continueFrame).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.extraLifeLabel).getVisibility());
    }
}
