/*
 * Tests the game's per-tick rules on a Main whose timer startedMain has cancelled, so a tick runs
 * only when a test calls tick. Most tests set fish or hero fields directly to force one case, such
 * as a collision or a fish at the screen edge, run a single tick, and check both the fields and
 * the views that follow them. One test lets the real timer run instead, to show that ticks also
 * happen without the test.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import game.Fish;

import org.junit.Test;

import quarolia.getbig.R;

public class TickTest extends GameTest {
    @Test
    public void timerTicksMoveTheFishOnTheirOwn() throws InterruptedException {
        Main main = startedMain();
        float x = main.fishes[0].x;
        // playButton must set ticks going again after startedMain cancelled the timer; the 200 ms
        // real sleep lets the timer's thread post ticks, and idle runs them.
        main.playButton(null);
        Thread.sleep(200);
        idle();
        // The timer is cancelled before the check, so no later tick changes x or outlives the
        // test.
        main.gameTimer.cancel();
        assertTrue(main.fishes[0].x < x);
    }

    @Test
    public void draggingTheJoystickMovesItsKnobAndTheHeroWhoFacesThatWay() {
        Main main = startedMain();
        float heroX = main.heroController.x;
        // half is the pad's centre; the press at (half, half) uses the width for both axes, and
        // the move to x=30 lies left of it.
        int half = main.joystick.params.width / 2;
        main.joystickLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, half, half));
        main.joystickLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, half));
        // posX is the knob's left edge, so a finger at x=30 puts it at 30 minus half the knob;
        // with a 40-wide knob, for example, posX is 10.
        assertEquals(30 - main.joystick.knobWidth / 2.0f, main.joystick.knob.posX, 0.01);
        assertEquals(main.joystickLayout, main.joystick.knob.getParent());
        assertEquals(R.drawable.hero_motion_left, shadowOf(main.heroView.getDrawable()).getCreatedFromResId());
        tick(main);
        assertTrue(main.heroController.x < heroX);
        assertEquals(main.heroController.x, main.heroView.getX(), 0.01);

        // 2*half-5 is 5 pixels inside the pad's right edge, right of centre, so the hero must
        // switch to the right-facing art.
        main.joystickLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2 * half - 5, half));
        assertEquals(R.drawable.hero_motion_right, shadowOf(main.heroView.getDrawable()).getCreatedFromResId());
        main.joystickLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 2 * half - 5, half));
        // Lifting the finger recentres the stick, so xAxis must return to exactly 0.
        assertEquals(0.0, main.joystick.xAxis, 0.0);
    }

    @Test
    public void fishSwimLeftAndComeBackFromTheRight() {
        Main main = startedMain();
        Fish fish = main.fishes[0];
        float x = fish.x;
        tick(main);
        assertEquals(x - fish.speed, fish.x, 0.01);
        assertEquals(fish.x, fish.view.getX(), 0.01);
        // x = -size + 0.5 leaves half a pixel of the fish on screen, so the next tick's move takes
        // it off the left edge; it must come back at or past screenWidth, wholly within the
        // screen's height.
        fish.x = -fish.size + 0.5f;
        tick(main);
        assertTrue(fish.x >= main.screenWidth);
        assertTrue(fish.y >= 0 && fish.y + fish.size <= main.screenHeight);
    }

    @Test
    public void eatingASmallerFishScoresAndGrowsTheHero() {
        Main main = startedMain();
        int size = main.heroController.size();
        Fish fish = main.fishes[1];
        // A 20-sized fish at the hero's x and 20 below its y overlaps a bigger hero, so the tick
        // counts as a bite: score 10, bite art, and after 100 ms of looper time a hero 2 larger
        // and the eaten fish back at the right.
        fish.size = 20;
        fish.x = main.heroController.x;
        fish.y = main.heroController.y + 20;
        tick(main);
        assertEquals(10, main.score);
        assertEquals("Score: 10", ((TextView) main.findViewById(R.id.scoreLabel)).getText().toString());
        assertEquals(R.drawable.herobite, shadowOf(main.heroView.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(size + 2, main.heroController.size());
        assertTrue(fish.x >= main.screenWidth);
    }

    @Test
    public void aBiggerFishStopsTheGameHidesTheHeroAndOpensTheContinueDialog() {
        Main main = startedMain();
        lose(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.continueFrame).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.yesLabel).getVisibility());
        assertEquals(View.INVISIBLE, main.heroView.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pauseButton).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.playButton).getVisibility());
        assertFalse(main.music.isPlaying());
        assertEquals(main.heroController.startX, main.heroController.x, 0.0);
    }

    @Test
    public void aHeroTwoThirdsOfTheScreenWideEndsTheGameOnFinish() {
        Main main = startedMain();
        // A 200x200 hero is large enough that this tick's bite opens Finish; the fish sits 50
        // below the hero's y, inside a hero this tall.
        main.heroView.getLayoutParams().width = 200;
        main.heroView.getLayoutParams().height = 200;
        Fish fish = main.fishes[0];
        fish.size = 20;
        fish.x = main.heroController.x;
        fish.y = main.heroController.y + 50;
        tick(main);
        assertEquals(Finish.class.getName(), opened(main));
    }
}
