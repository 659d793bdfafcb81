/*
 * Walks one Main session through its start, pause and leave paths. Before the first tap the pause
 * button is hidden. A touch on the start label brings up five fish, the music and the pause
 * button, and hides both labels. Pause and play then swap which button shows and stop and restart
 * the music and the fish animation. Pausing the activity itself also stops the music, and back
 * opens Start.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import quarolia.getbig.R;

public class MainTest extends GameTest {
    @Test
    public void firstTapStartsThenPausePlayLeaveAndBackWork() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        View pause = main.findViewById(R.id.pauseButton);
        View play = main.findViewById(R.id.playButton);
        assertEquals(View.INVISIBLE, pause.getVisibility());

        // dispatchTouchEvent routes the tap through the view's touch handling, where startedMain
        // calls onTouch directly.
        main.findViewById(R.id.startLabel).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        assertEquals(5, main.fishes.length);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.startLabel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toDoLabel).getVisibility());
        // The music can play here only because GameTest's @Before gives every media source a known
        // duration.
        assertTrue(main.music.isPlaying());
        assertTrue(main.fishes[0].animation.isRunning());

        pause.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(main.music.isPlaying());
        assertFalse(main.fishes[0].animation.isRunning());
        play.performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.INVISIBLE, play.getVisibility());
        assertTrue(main.music.isPlaying());

        // The activity's own pause goes through the lifecycle, not through the pause button.
        controller.pause();
        assertFalse(main.music.isPlaying());
        // The buttons are checked only after the main looper has run two seconds of queued and
        // delayed work, so anything the pause posted has taken effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.INVISIBLE, pause.getVisibility());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Start.class.getName(), opened(main));
    }
}
