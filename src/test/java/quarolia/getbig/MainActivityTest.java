/*
 * Tests the game's MainActivity through its private fields, read and written by name with
 * ReflectionHelpers. The @Before method builds the activity, starts the game with a tap on the
 * start label and cancels the timer, so every tick in a test comes from a direct changePos call.
 * bugMeetsHero sets a bug's size and position to force a bite or a loss. The tests then read the
 * score, the sounds played through the activity's sound pool, the hero's width, the continue
 * dialog's ad and extra-life choices, and the next started screen.
 */
package quarolia.getbig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolia.getbig20.view.Finish;
import com.quarolia.getbig20.view.Result;
import com.quarolia.getbig20.view.Start;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so that a test can run lifecycle steps such as pause on this same
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startTheGame() {
        // Robolectric's MediaPlayer needs known media to prepare, so every source gets a 1000 ms
        // duration and the game's music can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.startLabel).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The test runs the ticks itself
        activity.timer.cancel();
    }

    /**
     * The generic return lets a caller assign the field to the type it expects; a wrong type fails
     * with ClassCastException at that assignment.
     */
    private <T> T field(String name) {
        return ReflectionHelpers.getField(activity, name);
    }

    private void set(String name, Object value) {
        ReflectionHelpers.setField(activity, name, value);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Advances the main looper by 20 ms of fake time and runs whatever falls due in that time.
     */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Reaches the activity's sound object, then its SoundPool, and asks Robolectric's shadow
     * whether that raw resource was ever played.
     */
    private boolean played(int rawId) {
        SoundPool pool = ReflectionHelpers.getField(field("sound"), "soundPool");
        return shadowOf(pool).wasResourcePlayed(rawId);
    }

    /** Brings a bug of the given laid-out size onto the hero and runs the tick. */
    private void bugMeetsHero(int size) {
        set("bug1X", 1000);
        set("bug1Size", size);
        // The first tick runs with the bug far to the right, and frame lets the looper run, so the
        // new size is laid out before the bug is placed on the hero.
        activity.changePos();
        frame();
        set("bug1X", (int) field("heroX"));
        set("bug1Y", (int) field("heroY") + 20 - size / 4);
        // y is heroY + 20 - size/4: for size 20 that is heroY + 15, and for 100 it is heroY - 5; x
        // is the hero's, so this tick tests the two against each other.
        activity.changePos();
    }

    @Test
    public void firstTouchStartsMusicBugsAndPauseAndThePadSteersTheHero() {
        // The @Before tap alone must have started the music, the first bug's animation and the
        // pause button.
        assertTrue(((MediaPlayer) field("player")).isPlaying());
        assertTrue(((AnimationDrawable) field("movingFish1")).isRunning());
        assertEquals(View.VISIBLE, view(R.id.pauseBtn).getVisibility());

        View pad = view(R.id.layout_joystick);
        int half = pad.getLayoutParams().width / 2;
        int heroX = field("heroX");
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, half, half, 0));
        // Moving from the centre to x=5 pushes the pad left, so the hero turns to its left-facing
        // art, and the next tick must move it 3 pixels left.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, half, 0));
        assertEquals(R.drawable.movingheroleft, shadowOf(((ImageView) view(R.id.hero)).getDrawable()).getCreatedFromResId());
        activity.changePos();
        assertEquals(heroX - 3, view(R.id.hero).getX(), 0.01);

        // After one frame and another tick the bug must sit past the right screen edge; the tick
        // after that moves it left.
        frame();
        activity.changePos();
        View bug = view(R.id.bug1);
        assertTrue(bug.getX() > activity.getWindowManager().getDefaultDisplay().getWidth());
        float x = bug.getX();
        activity.changePos();
        assertTrue(bug.getX() < x);
    }

    @Test
    public void eatingASmallerBugScoresPlaysTheHitAndGrowsTheHero() {
        // A 20-sized bug is smaller than the hero, so the bite scores 10, plays the hit sound and,
        // after 100 ms of looper time, widens the hero by 2.
        int width = view(R.id.hero).getLayoutParams().width;
        bugMeetsHero(20);
        assertEquals("Score: 10", ((TextView) view(R.id.scoreLabel)).getText().toString());
        assertTrue(played(R.raw.hit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(width + 2, view(R.id.hero).getLayoutParams().width);
    }

    @Test
    public void aBiggerBugEndsTheRunAndTheDialogOffersTheAdTwiceThenExtraLife() {
        // A 100-sized bug is larger, so the run ends: the over sound plays, the continue dialog
        // shows its yes label, the hero and start button hide, and the music stops.
        bugMeetsHero(100);
        assertTrue(played(R.raw.over));
        assertEquals(View.VISIBLE, view(R.id.continueFrame).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.yesLabel).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.hero).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.startBtn).getVisibility());
        assertFalse(((MediaPlayer) field("player")).isPlaying());

        set("life", 2);
        // With the life field at 2, the next loss must replace the yes label with the extra-life
        // label.
        bugMeetsHero(100);
        assertEquals(View.INVISIBLE, view(R.id.yesLabel).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.extraLifeLabel).getVisibility());
    }

    @Test
    public void aHeroTwoThirdsOfTheScreenWideOpensFinish() {
        // A width of 220 makes the next bite open Finish; requestLayout is needed so the new width
        // is laid out before bugMeetsHero runs.
        view(R.id.hero).getLayoutParams().width = 220;
        view(R.id.hero).requestLayout();
        bugMeetsHero(20);
        assertEquals(Finish.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseAndStartButtonsStopAndResumeLeavingPausesAndBackOpensStart() {
        view(R.id.pauseBtn).performClick();
        assertEquals(View.VISIBLE, view(R.id.startBtn).getVisibility());
        assertFalse(((AnimationDrawable) field("movingFish1")).isRunning());
        assertFalse(((MediaPlayer) field("player")).isPlaying());
        view(R.id.startBtn).performClick();
        assertEquals(View.VISIBLE, view(R.id.pauseBtn).getVisibility());
        assertTrue(((MediaPlayer) field("player")).isPlaying());
        controller.pause();
        assertEquals(View.VISIBLE, view(R.id.startBtn).getVisibility());
        assertFalse(((MediaPlayer) field("player")).isPlaying());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Start.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPauseBeforeTheFirstTouchStillLetsTheTouchStartTheGame() {
        // Pausing and resuming before any tap must not stop the first touch from creating the
        // timer.
        MainActivity paused = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
        paused.findViewById(R.id.startLabel).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNotNull(paused.timer);
        // The timer is cancelled so its thread stops with the test.
        paused.timer.cancel();
    }

    @Test
    public void continueShowsTheAdThenTheHeroComesBackWithANewAd() {
        // A rewarded ad is loaded before any loss. After yes and two seconds of looper time, the
        // hero and start button must be back and a different ad object loaded.
        Object first = field("mRewardedAd");
        assertNotNull(first);
        bugMeetsHero(100);
        view(R.id.yesLabel).performClick();
        assertEquals(View.INVISIBLE, view(R.id.continueFrame).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, view(R.id.hero).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.startBtn).getVisibility());
        assertNotSame(first, field("mRewardedAd"));

        set("mRewardedAd", null);
        // With no ad loaded, yes must keep the dialog up and offer extra life instead.
        view(R.id.yesLabel).performClick();
        assertEquals(View.VISIBLE, view(R.id.continueFrame).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.extraLifeLabel).getVisibility());
    }

    @Test
    public void extraLifeEndsUnpaidUnlessTheTestPaysThenTheHeroIsBackAndItIsConsumed() {
        bugMeetsHero(100);
        // The billing client leaves a purchase unfinished unless told otherwise, so the dialog
        // stays and the hero stays hidden.
        view(R.id.extraLifeLabel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.continueFrame).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.hero).getVisibility());

        // completeNextPurchase lets the next purchase go through; the hero returns, and owned must
        // then be empty, showing the purchase was consumed.
        activity.billingClient.completeNextPurchase = true;
        view(R.id.extraLifeLabel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.hero).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.startBtn).getVisibility());
        assertTrue(activity.billingClient.owned.isEmpty());
    }

    @Test
    public void gameOverOpensResultWithTheScore() {
        // The bite scores 10 before the loss, so the Result intent must carry SCORE 10; the -1
        // default would expose a missing extra.
        bugMeetsHero(20);
        bugMeetsHero(100);
        view(R.id.gameOverButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, intent.getIntExtra("SCORE", -1));
    }
}
