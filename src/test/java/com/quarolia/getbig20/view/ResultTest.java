/*
 * Follows a lost game from Main into Result. The intent that Main starts from the game-over button
 * is handed to a new Result, whose score label must show the score set before the loss. The first
 * play-again click uses up the interstitial and opens Main. A second click, with the ad now null,
 * still opens Main.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import quarolia.getbig.R;

public class ResultTest extends GameTest {
    @Test
    public void gameOverOpensResultWhosePlayAgainShowsTheInterstitialThenMain() {
        Main main = startedMain();
        // The score is set straight on the field, so no fish has to be eaten; 40 must come back as
        // "Score: 40".
        main.score = 40;
        lose(main);
        main.findViewById(R.id.gameOverButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
        assertEquals("Score: 40", ((TextView) result.findViewById(R.id.resultScore)).getText().toString());
        assertNotNull(result.interstitialAd);
        result.findViewById(R.id.playAgainButton).performClick();
        assertNull(result.interstitialAd);
        assertEquals(Main.class.getName(), opened(result));
        result.findViewById(R.id.playAgainButton).performClick();
        assertEquals(Main.class.getName(), opened(result));

        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Start.class.getName(), opened(result));
    }
}
