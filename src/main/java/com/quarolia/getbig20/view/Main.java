/*
 * Runs the main game screen: onCreate sets up ad consent and a rewarded ad, billing, the saved
 * joystick side and music preferences, screen size, and the joystick and hero controllers. The
 * first touch on the start label or joystick starts the game, building five Fish from the layout
 * and scheduling a PostTimerTask every 15 ms on a Timer. Later touches move the joystick knob, set
 * its normalized xAxis and yAxis, and flip the hero's facing. Pause, back and onPause cancel that
 * Timer and stop music and animations, and playButton schedules on a fresh Timer because a
 * cancelled Timer cannot take new tasks. Game over and a failed continue open Result with the
 * score in the SCORE extra.
 */
package com.quarolia.getbig20.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.callbacks.BillingSetupListener;
import app.callbacks.ContinueRunnable;
import app.callbacks.HidePauseRunnable;
import app.callbacks.PostTimerTask;
import app.callbacks.MainAdLoadCallback;
import app.callbacks.MainErrorLogger;

import androidx.appcompat.app.AppCompatActivity;

import consent.ConsentClient;

import controls.InputHelper;
import controls.Joystick;

import game.Fish;
import game.Hero;

import quarolia.getbig.R;

import rewardhandler.RewardEarnedListener;

import purchases.PurchaseListener;

import shared.AppInitListener;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.render.ConsentUpdateTask;

public class Main extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Null until the first touch builds the five fish, so stopAnimations and playButton check it
     * before touching their animations.
     */
    public Fish[] fishes;
    public InputHelper inputHelper;
    /**
     * Null when music is turned off in the preferences or after onDestroy, and every use below
     * checks for null first.
     */
    public MediaPlayer music;
    public Handler handler;
    public TextView scoreView;
    /**
     * Replaced by a new Timer each time play starts or resumes, since once cancelled a Timer
     * refuses new tasks.
     */
    public Timer gameTimer;
    public ImageView fishView;
    /**
     * Parallel to fishDrawableIds: index i pairs the i-th fish view with its i-th drawable, and
     * the start loop reads exactly five entries.
     */
    public int[] fishIds;
    public ImageView heroView;
    public SharedPreferences prefs;
    /**
     * Pixel size of the default display, read in onCreate; the height sizes the joystick and both
     * values go to each Fish.
     */
    public int screenWidth;
    public int screenHeight;
    public float density;
    public Hero heroController;
    /**
     * Set once by the first onTouch; after that every touch is joystick input, and onPause only
     * posts HidePauseRunnable when it is true.
     */
    public boolean started;
    public int score;
    /**
     * Reset to zero by extraLife.
     */
    public int continuesUsed;
    public int[] fishDrawableIds;
    /**
     * Lets getAndSet allow only one rewarded ad load; nothing in this class clears it.
     */
    public final AtomicBoolean adRequested;
    public ConsentInformation consentInformation;
    public BillingClient billingClient;
    /**
     * Not assigned in this class; continuePlay treats null as no ad ready and brings back the
     * continue frame with the extra life label.
     */
    public RewardedAd rewardAd;
    public LinearLayout joystickLayout;
    /**
     * Last steer-left state passed to the hero, so setFacingLeft runs only when the side actually
     * changes.
     */
    public boolean wasLeftPressed;
    public int coins;
    public Joystick joystick;

    /**
     * Fills the fixed view and drawable id tables and zeroes the game state before onCreate; the
     * no-argument Handler binds to the looper of the thread that builds the activity.
     */
    public Main() {
        super();
        this.handler = new Handler();
        this.fishIds = new int[]{R.id.fish1, R.id.fish2, R.id.fish3, R.id.fish4, R.id.fish5};
        this.fishDrawableIds = new int[]{R.drawable.fish_motion_1, R.drawable.fish_motion_2, R.drawable.fish_motion_3, R.drawable.fish_motion_4, R.drawable.fish_motion_5};
        this.started = false;
        this.wasLeftPressed = false;
        this.score = 0;
        this.coins = 0;
        this.continuesUsed = 0;
        this.adRequested = new AtomicBoolean(false);
    }

    /**
     * Stops every fish animation and the hero animation, but only once both exist, so before the
     * first touch it does nothing.
     */
    public final void stopAnimations() {
        if (this.fishes != null && this.heroController != null) {
            for (Fish fish : this.fishes) {
                fish.animation.stop();
            }
            this.heroController.animation.stop();
        }
    }

    /**
     * Starts a billing connection with a listener bound to this activity, clears continuesUsed and
     * hides the continue frame; what follows the connection is left to BillingSetupListener.
     */
    public void extraLife(View view) {
        this.billingClient.startConnection(new BillingSetupListener(this));
        this.continuesUsed = 0;
        findViewById(R.id.continueFrame).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        MobileAds.initialize(this, null);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        AppInitListener successListener = new AppInitListener(this);
        MainErrorLogger failureListener = new MainErrorLogger(this);
        // The request flag is set under the consent object's lock before the update task is handed
        // to the client's executor.
        synchronized (this.consentInformation.lock) {
            this.consentInformation.updateRequested = true;
        }
        ConsentClient consentClient = this.consentInformation.client;
        ConsentUpdateTask updateTask = new ConsentUpdateTask(consentClient, this, params, successListener, failureListener);
        consentClient.executor.execute(updateTask);
        // The load needs consent that allows ads and the flag still unset; getAndSet(true) tests
        // and sets it in one step, so the load starts at most once.
        if (this.consentInformation.canRequestAds() && !adRequested.getAndSet(true)) {
            RewardedAd.load(this, "", new AdRequest.Builder().build(), new MainAdLoadCallback(this));
        }
        this.prefs = this.getSharedPreferences("GAME_DATA", MODE_PRIVATE);
        // Both preferences default to true when never saved; true keeps the joystick where the
        // layout places it, and false moves it to the bottom right below.
        boolean joystickLeft = this.prefs.getBoolean("JOYSTICK_SIDE", true);
        boolean musicEnabled = this.prefs.getBoolean("MUSIC", true);
        this.joystickLayout = this.findViewById(R.id.joystickLayout);
        // The cast expects the joystick layout to sit in a FrameLayout; the same params object is
        // edited and set back only when moving it right.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.joystickLayout.getLayoutParams();
        this.inputHelper = new InputHelper(this);

        // With music off no player is created, which is why later code checks music for null.
        if (musicEnabled) {
            this.music = MediaPlayer.create(this, R.raw.music);
        }

        this.scoreView = this.findViewById(R.id.scoreLabel);
        if(!joystickLeft) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            this.joystickLayout.setLayoutParams(layoutParams);
        }
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        this.density = Resources.getSystem().getDisplayMetrics().density;
        // The same transition Animation object is started on three labels, so they run in step.
        Animation heroAnimation = AnimationUtils.loadAnimation(this, R.anim.from_top);
        Animation labelAnimation = AnimationUtils.loadAnimation(this, R.anim.transition);
        this.findViewById(R.id.hero).startAnimation(heroAnimation);
        this.findViewById(R.id.scoreLabel).startAnimation(labelAnimation);
        this.findViewById(R.id.startLabel).startAnimation(labelAnimation);
        this.findViewById(R.id.toDoLabel).startAnimation(labelAnimation);
        // The start label and the joystick layout both feed onTouch, where the first touch from
        // either starts the game.
        this.findViewById(R.id.startLabel).setOnTouchListener(this);
        this.joystick = new Joystick(this.getApplicationContext(), this.joystickLayout);

        // The joystick is a square of screen height / 3.5 and the knob a third of that: on a 1080
        // px tall screen joystickSize = round(308.57) = 309, knobSize = round(103.0) = 103 and
        // knobRadius = round(51.5) = 52.
        int joystickSize = Math.round(this.screenHeight / 3.5f);
        int knobSize = Math.round(joystickSize / 3.0f);
        // Rescaling comes before the size reads, so knobWidth and knobHeight both equal knobSize.
        this.joystick.knobBitmap = Bitmap.createScaledBitmap(this.joystick.knobBitmap, knobSize, knobSize, false);
        this.joystick.knobWidth = this.joystick.knobBitmap.getWidth();
        this.joystick.knobHeight = this.joystick.knobBitmap.getHeight();
        this.joystick.params.width = joystickSize;
        this.joystick.params.height = joystickSize;
        // Alpha 100 of 255 draws the pad background and the knob at about 39% opacity.
        this.joystick.layout.getBackground().setAlpha(100);
        this.joystick.paint.setAlpha(100);
        this.joystick.knobRadius = Math.round(knobSize / 2.0f);
        this.joystickLayout.setOnTouchListener(this);
        this.heroView = this.findViewById(R.id.hero);
        this.heroView.setImageDrawable(this.getResources().getDrawable(R.drawable.hero_motion_right));
        // The hero is built with the same joystick whose xAxis and yAxis onTouch updates.
        this.heroController = new Hero(this.heroView, this.density, this.findViewById(R.id.mainFrame), this.joystick);
        // Purchase updates go to PurchaseListener; the client only connects when extraLife calls
        // startConnection.
        this.billingClient = BillingClient.newBuilder(this).setListener(new PurchaseListener(this))
                .enablePendingPurchases().build();
    }

    /**
     * The first call starts the game wherever the touch lands; every later call treats the event
     * as joystick input in the touched view's own coordinates, and the method always returns true.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.started) {
            this.started = true;
            // Chained assignment records the hero view's current position as both its live and its
            // start coordinates.
            this.heroController.x = this.heroController.startX = this.heroView.getX();
            this.heroController.y = this.heroController.startY = this.heroView.getY();
            this.gameTimer = new Timer();
            Fish[] fishes = new Fish[5];
            // One Fish per id pair; fishView ends up holding the fifth fish's view.
            for (int i = 0; i < 5; ++i) {
                this.fishView = this.findViewById(this.fishIds[i]);
                this.fishView.setImageDrawable(this.getResources().getDrawable(this.fishDrawableIds[i]));
                fishes[i] = new Fish(this.getApplicationContext(), this.fishView, this.screenWidth, this.screenHeight, this.density);
            }
            this.fishes = fishes;
            if (music != null) {
                music.start();
                music.setLooping(true);
            }
            this.findViewById(R.id.pauseButton).setVisibility(View.VISIBLE);
            this.findViewById(R.id.startLabel).setVisibility(View.GONE);
            this.findViewById(R.id.toDoLabel).setVisibility(View.GONE);
            // PostTimerTask runs at once and then every 15 ms, about 66 times a second, on the
            // Timer's own background thread.
            gameTimer.schedule(new PostTimerTask(this), 0, 15);
        } else {
            // Knob offset from the joystick centre (integer half size, as laid out)
            int offsetX = (int) (motionEvent.getX() - this.joystick.params.width / 2);
            int offsetY = (int) (motionEvent.getY() - this.joystick.params.height / 2);
            // Integer division halves the size first: width 309 gives centre 154, so a touch at
            // (200, 154) gives offset (46, 0) and knobDistance 46.
            float knobDistance = (float) Math.sqrt(Math.pow(offsetX, 2.0) + Math.pow(offsetY, 2.0));
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The knob is only grabbed when the press lands inside the circle its centre may
                // travel: with width 309 and knobRadius 52, that is within 154.5 - 52 = 102.5 px
                // of the centre.
                if (knobDistance <= this.joystick.params.width / 2.0f - this.joystick.knobRadius) {
                    this.joystick.knob.moveTo(motionEvent.getX(), motionEvent.getY());
                    this.joystick.redraw();
                    this.joystick.dragging = true;
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.joystick.dragging) {
                if (knobDistance <= this.joystick.params.width / 2.0f - this.joystick.knobRadius) {
                    this.joystick.knob.moveTo(motionEvent.getX(), motionEvent.getY());
                } else if (knobDistance > this.joystick.params.width / 2.0f - this.joystick.knobRadius) {
                    // Clamp the knob to the rim along the touch direction
                    double cos = Math.cos(Math.toRadians(Joystick.getAngle(offsetX, offsetY)));
                    float rimX = (float) (cos * (this.joystick.params.width / 2 - this.joystick.knobRadius));
                    double sin = Math.sin(Math.toRadians(Joystick.getAngle(offsetX, offsetY)));
                    float rimY = (float) (sin * (this.joystick.params.height / 2 - this.joystick.knobRadius));
                    this.joystick.knob.moveTo(this.joystick.params.width / 2.0f + rimX,
                            this.joystick.params.height / 2.0f + rimY);
                } else {
                    this.joystick.layout.removeView(this.joystick.knob);
                    this.joystick.knob.posX = this.joystick.knobWidth;
                    this.joystick.knob.posY = this.joystick.knobHeight;
                }
                this.joystick.redraw();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Releasing detaches the knob view, parks its position at knobWidth and knobHeight
                // and redraws; clearing dragging ignores further moves until a new grab.
                this.joystick.layout.removeView(this.joystick.knob);
                this.joystick.knob.posX = this.joystick.knobWidth;
                this.joystick.knob.posY = this.joystick.knobHeight;
                this.joystick.redraw();
                this.joystick.dragging = false;
            }

            // getActionMasked strips the pointer index, so second-finger POINTER_DOWN and
            // POINTER_UP match below, while the knob code above compares the raw action.
            int motionAction = motionEvent.getActionMasked();

            double deltaX;
            double deltaY;
            switch (motionAction) {
                // Any finger lifting recentres both axes to 0 and clears touched, even if another
                // finger still rests on the pad.
                case MotionEvent.ACTION_UP: case MotionEvent.ACTION_POINTER_UP:
                    deltaX = 0;
                    deltaY = 0;
                    this.joystick.touched = false;
                    this.joystick.xAxis = deltaX;
                    this.joystick.yAxis = deltaY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.joystick.touched) {
                        deltaX = (double) motionEvent.getX() - this.joystick.params.width / 2.0f;
                        deltaY = (double) motionEvent.getY() - this.joystick.params.height / 2.0f;
                        double distance = Math.sqrt(Math.pow(deltaX, 2.0) + Math.pow(deltaY, 2.0));
                        // Axes are scaled by the full height, not the radius: with height 309 a
                        // touch 100 px right of centre gives xAxis 100 / 309 ≈ 0.32; from a
                        // distance of 309 on, the vector is normalized to length 1.
                        if (distance < this.joystick.params.height) {
                            this.joystick.xAxis = deltaX / this.joystick.params.height;
                            this.joystick.yAxis = deltaY / this.joystick.params.height;
                        } else {
                            this.joystick.xAxis = deltaX / distance;
                            this.joystick.yAxis = deltaY / distance;
                        }
                        // Steering left means the raw x lies within knobWidth + 40 of the pad's
                        // left edge: with knobWidth 103, any x below 143.
                        boolean steerLeft = motionEvent.getX() < this.joystick.knobWidth + 40;
                        if (steerLeft != wasLeftPressed) {
                            this.heroController.setFacingLeft(steerLeft);
                            wasLeftPressed = steerLeft;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN: case MotionEvent.ACTION_POINTER_DOWN:
                    double touchX = motionEvent.getX();
                    double touchY = motionEvent.getY();
                    double powX = Math.pow(this.joystick.params.width / 2.0f - touchX, 2.0);
                    // A press counts as touching the pad within one full height of its centre,
                    // e.g. 309 px, which covers the whole square; touched then enables axis
                    // updates on moves.
                    if (Math.sqrt(Math.pow(this.joystick.params.height / 2.0f - touchY, 2.0) + powX) < this.joystick.params.height) {
                        this.joystick.touched = true;
                    }
                    break;
            }
        }

        // Consuming every event keeps the move and up events of the same gesture coming to this
        // listener.
        return true;
    }

    /**
     * Resumes after pauseButton or onPause: swaps play for pause, hides the hit label, restarts
     * looping music, schedules the tick on a new Timer and restarts the animations once the fish
     * and hero exist.
     */
    public void playButton(View paramView) {
        this.findViewById(R.id.pauseButton).setVisibility(View.VISIBLE);
        this.findViewById(R.id.playButton).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.hitButtonLabel).setVisibility(View.INVISIBLE);
        if (music != null) {
            music.start();
            music.setLooping(true);
        }
        this.gameTimer = new Timer();
        this.gameTimer.schedule(new PostTimerTask(this), 0, 15);
        if (this.fishes != null && this.heroController != null) {
            for (Fish fish : this.fishes) {
                fish.animation.start();
            }
            this.heroController.animation.start();
        }

        this.heroView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the continue frame, shows the rewarded ad with a RewardEarnedListener and posts
     * ContinueRunnable 2 s later; if showing throws, the game ends with the score sent to Result,
     * and with no ad loaded the continue frame and extra life label come back.
     */
    public void continuePlay(View paramView) {
        this.findViewById(R.id.continueFrame).setVisibility(View.INVISIBLE);
        if (rewardAd != null) {
            try {
                rewardAd.show(this, new RewardEarnedListener(this));
                new Handler().postDelayed(new ContinueRunnable(this), 2000L);
            } catch (Exception e) {
                Intent intent = new Intent(this.getApplicationContext(), Result.class);
                intent.putExtra("SCORE", score);
                startActivity(intent);
            }
        } else {
            this.findViewById(R.id.continueFrame).setVisibility(View.VISIBLE);
            this.findViewById(R.id.extraLifeLabel).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current score to Result under the SCORE key, the same key continuePlay uses when
     * showing the ad fails.
     */
    public void gameOver(View view) {
        Intent intent = new Intent(this.getApplicationContext(), Result.class);
        intent.putExtra("SCORE", score);
        this.startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        // Releasing the player and nulling the field keep the null checks elsewhere from reaching
        // a released player.
        if (music != null) {
            music.release();
            music = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.startActivity(new Intent(this.getApplicationContext(), Start.class));
            if(music != null) {
                music.stop();
                // A stopped player can't start again, so a fresh one waits for the return
                music.release();
                music = MediaPlayer.create(this, R.raw.music);
            }
            // Cancelling stops the game loop while this activity sits behind Start; only
            // playButton schedules it again, on a new Timer.
            if (this.gameTimer != null) {
                this.gameTimer.cancel();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // HidePauseRunnable is posted 2 s out only once a game has started; the timer, music and
        // animations are then stopped so nothing advances while the activity is hidden.
        if (this.started) {
            new Handler().postDelayed(new HidePauseRunnable(this), 2000);
        }
        if(gameTimer != null) {
            gameTimer.cancel();
        }
        if(music != null && music.isPlaying()) {
            music.pause();
        }
        stopAnimations();
        super.onPause();
    }

    /**
     * Nothing restarts here; the timer, music and animations stay stopped until playButton runs.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The same immersive flags as the finish screen, set again each time the window regains
        // focus.
        if(hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Swaps the pause button for play and stops the timer, music and animations as onPause does,
     * but posts no HidePauseRunnable; playButton later replaces the cancelled Timer.
     */
    public void pauseButton(View view) {
        this.findViewById(R.id.pauseButton).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        if (this.gameTimer != null) {
            this.gameTimer.cancel();
        }
        if(music != null && music.isPlaying()) {
            music.pause();
        }
        stopAnimations();
    }
}
