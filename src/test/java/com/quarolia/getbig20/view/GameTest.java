package com.quarolia.getbig20.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.PostTimerTask;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import quarolia.getbig.R;

/** What the game-screen tests share: the host knows the media, and the game is started by a tap. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    @Before
    public void knowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Main after the first tap, its timer stopped so that each test runs the ticks itself. */
    public static Main startedMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        View startLabel = main.findViewById(R.id.startLabel);
        main.onTouch(startLabel, touch(MotionEvent.ACTION_DOWN, 10, 10));
        main.gameTimer.cancel();
        // A tick the timer's thread was posting as it was cancelled lands before the idle
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return main;
    }

    public static void tick(Main main) {
        new PostTimerTask(main).run();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen the activity opened last, or null. */
    public static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A fish bigger than the hero swims into it. */
    public static void lose(Main main) {
        main.fishes[0].size = 100;
        main.fishes[0].x = main.heroController.x;
        main.fishes[0].y = main.heroController.y;
        tick(main);
    }
}
