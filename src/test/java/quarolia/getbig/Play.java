/*
 * Plays the app as a scripted player inside a Robolectric test, driven by system properties and
 * printing instead of asserting. play opens the launch intent's activity, or the one -Dscreen
 * names. Each step runs through perform, and afterwards either the activity it started is opened
 * in place of the current one, or the current one is printed. screen holds the activity being
 * driven, and view, perform and show all read it. show walks the decor view tree and prints one
 * line for each shown leaf view, with its name, art, text, check state, rating and bounds.
 */
package quarolia.getbig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start: opens the manifest's launcher screen (or -Dscreen) under Robolectric, plays the steps in
 * -Dsteps (comma-separated) as a player would, follows each screen that opens, and prints what
 * the screen shows after every step. Steps: click:ID, touch:ID:down|move|up:X:Y, rate:N, wait:MS,
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private ActivityController<? extends Activity> screen;

    @Test
    public void play() throws InterruptedException {
        // The host's part: Robolectric plays the game's media as one-second tracks
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The launch intent comes from the manifest's launcher entry for the package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("quarolia.getbig");
        // -Dscreen names another registered screen to start instead, as "am start -n" would
        open(System.getProperty("screen", "").isEmpty() ? launch
                : launch.setClassName("quarolia.getbig", System.getProperty("screen")));
        // With no -Dsteps, split gives one empty string, which the blank check skips, so only the
        // first screen is printed.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (!step.isBlank()) {
                perform(step.trim().split(":"));
                // The intent is read only after the step, so only what this step started is
                // followed; reading it also takes it off Robolectric's list.
                Intent next = shadowOf(screen.get()).getNextStartedActivity();
                System.out.println("> " + step.trim());
                if (next != null) {
                    // The old screen is paused and stopped, not destroyed, before the new one is
                    // built and printed.
                    screen.pause().stop();
                    open(next);
                } else {
                    show();
                }
            }
        }
    }

    private void perform(String[] step) throws InterruptedException {
        Activity activity = screen.get();
        switch (step[0]) {
            case "click":
                // A hidden view is reported instead of clicked, since a player couldn't tap it.
                if (view(step[1]).isShown()) {
                    view(step[1]).performClick();
                } else {
                    System.out.println(step[1] + " is not shown");
                }
                break;
            case "touch":
                // MotionEvent's ACTION_DOWN is 0, ACTION_UP is 1 and ACTION_MOVE is 2, so any word
                // other than down or up becomes a move.
                int action = step[2].equals("down") ? 0 : step[2].equals("up") ? 1 : 2;
                view(step[1]).dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                        Float.parseFloat(step[3]), Float.parseFloat(step[4]), 0));
                break;
            case "rate":
                ((RatingBar) view("ratingBar")).setRating(Float.parseFloat(step[1]));
                break;
            case "wait":
                // The game's timer runs on real time: let it run, and run what it posted
                for (int waited = 0; waited < Integer.parseInt(step[1]); waited += 15) {
                    Thread.sleep(15);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
                }
                break;
            case "back":
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            default:
                System.out.println("unknown step " + String.join(":", step));
        }
        // Every step ends by running what it posted, so what is followed or printed next shows its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(String id) {
        Activity activity = screen.get();
        // Resolves the step's id name against the package's resources; getIdentifier returns 0 for
        // an unknown name.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", "quarolia.getbig"));
    }

    private void open(Intent intent) {
        // setup takes the new activity through create, start and resume with this intent, so it
        // receives any extras the previous screen sent.
        screen = Robolectric.buildActivity(classOf(intent), intent).setup();
        show();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class must be on the test's classpath; a missing one ends the run with
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show() {
        Activity activity = screen.get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        show(activity.getWindow().getDecorView());
    }

    private void show(View view) {
        // isShown also checks the ancestors, so a hidden group prints none of its children.
        if (!view.isShown()) {
            return;
        }
        // Groups get no line of their own; only leaf views are printed.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
            return;
        }
        // Ids whose top byte is 0x7f are the app's own resources and have entry names; any other
        // id falls back to the class's simple name.
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        StringBuilder line = new StringBuilder("  " + name);
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable == null) {
                // An image view with no drawable prints nothing at all.
                return;
            }
            int art = shadowOf(drawable).getCreatedFromResId();
            // A drawable Robolectric recorded no resource for prints as "image".
            line.append(" [").append(art > 0 ? view.getResources().getResourceEntryName(art) : "image").append(']');
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        if (view instanceof RatingBar) {
            line.append(" ").append(((RatingBar) view).getRating()).append(" stars");
        }
        // Position and size come from Robolectric's layout pass; %.0f rounds x and y to whole
        // pixels.
        line.append(String.format(" at %.0f,%.0f size %dx%d", view.getX(), view.getY(), view.getWidth(), view.getHeight()));
        System.out.println(line);
    }
}
