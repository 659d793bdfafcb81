/*
 * Checks the Finish screen's two exits: its play-again button must start Main, and a back key
 * press must start Start.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import quarolia.getbig.R;

public class FinishTest extends GameTest {
    @Test
    public void playAgainOpensMainAndBackOpensStart() {
        Finish finish = Robolectric.buildActivity(Finish.class).setup().get();
        finish.findViewById(R.id.playAgainButton).performClick();
        assertEquals(Main.class.getName(), opened(finish));
        // opened takes each started intent off Robolectric's list, so the next check sees the
        // intent from the back press and not the play-again intent again.
        finish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Start.class.getName(), opened(finish));
    }
}
