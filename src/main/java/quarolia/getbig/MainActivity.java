/*
 * Runs one round of a game in which a sprite steered by an on-screen joystick eats smaller sprites
 * and loses to larger ones as four sprites scroll right to left. The first touch on the joystick
 * area or the start label starts a Timer. Every 15 ms the Timer posts changePos to the main-thread
 * handler, and changePos calls hitCheck, moves and respawns the four sprites, then moves the hero
 * by the joystick actuator. A win grows the hero, and a loss pauses play, shows the continue frame
 * and uses the life counter to offer a rewarded-ad continue or a paid extra life. pause, resume,
 * onTouch, onKeyDown and the win check all share the timer field, which is cancelled and set to
 * null to stop play and recreated to start it again.
 */
package quarolia.getbig;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.quarolia.getbig20.view.Finish;
import com.quarolia.getbig20.view.Result;
import com.quarolia.getbig20.view.Start;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements View.OnTouchListener{
    /**
     * Drawn inside layout_joystick; its actuator values are read on every tick in changePos to
     * move the hero, and its pressed state is set and cleared in onTouch.
     */
    private Joystick joystick;
    //設置旗標
    private boolean start_flag=false;
    /**
     * True while the hero faces left. onTouch sets it from the touch X, and hitCheck reads it to
     * pick the matching bite image and the walking animation to restore.
     */
    private boolean action_left = false;
    //キャラクター情報を設定する。
    private ImageView bug1,bug2,bug3,bug4,hero,pauseBtn,startBtn;
    /**
     * Overlay shown after a losing collision or a failed purchase. pause reads isShown on it to
     * decide whether the start button may appear.
     */
    private FrameLayout continueFrame;

    //背景的なスタイルも設定する。
    private TextView scoreLabel,startLabel,todoLabel,hitButtonLabel;
    /**
     * yesLabel offers the rewarded-ad continue and extraLifeLabel offers the purchase; hitCheck
     * chooses which one is visible from life and from whether an ad is loaded.
     */
    private Button yesLabel,extraLifeLabel;
    //サイズを取得
    private int frameWidth, screenWidth, frameHeight, stickSize, heroSize;

    //キャラクタ座標をセットする
    private int heroX, heroY, heroX_initial, heroY_initial, bug1Size, bug2Size, bug3Size, bug4Size;
    /**
     * Left edges in pixels. Each tick lowers them by the matching speed, and changePos respawns a
     * sprite past the right edge once it is fully off the left side.
     */
    private int bug1X, bug2X, bug3X, bug4X;
    private int bug1Y, bug2Y, bug3Y, bug4Y;
    /**
     * Pixels moved per 15 ms tick, scaled by density in onCreate; at density 2.0, bug1 moves
     * round(4.4) = 4 px per tick.
     */
    private int bug1Speed, bug2Speed, bug3Speed, bug4Speed;
    private float pixelDensity;
    /**
     * score rises by 10 for each sprite eaten. life counts losses that offered a continue; it only
     * increments from 0 or 1, so it never exceeds 2.
     */
    private int score=0,life=0;

    //タイマーを初期化する
    public Handler handler = new Handler();
    /**
     * The TimerTask runs on the timer's own thread, so it posts changePos through handler, which
     * is created on the main thread, because views may only be touched there. A cancelled Timer
     * cannot schedule again, so every cancel is followed by setting this to null, and starting
     * again needs a new Timer.
     */
    public Timer timer = new Timer();
    /**
     * Frame animations taken from the four sprite images; startAnimation and stopAnimation start
     * and stop them together with the Timer.
     */
    private AnimationDrawable	movingFish1,movingFish2,movingFish3,movingFish4;
    /**
     * Reassigned each time the hero's drawable is replaced, because every setImageDrawable call
     * yields a fresh animation that must be started.
     */
    private AnimationDrawable movingHero, movingHeroLeft;

    //効果音
    private Sound sound;

    //バックグランドのMusic
    private MediaPlayer player;
    //AdMob
    private RewardedAd mRewardedAd;

    //BillingClient
    BillingClient billingClient;

    /**
     * Builds and connects the billing client, finds the views, sizes the joystick from the screen
     * height, prepares the animations and speeds, parks the sprites off screen and starts loading
     * a rewarded ad; play itself waits for the first touch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Admob/広告を初期化する
        MobileAds.initialize(this, initializationStatus -> {});
        //音声も初期化する
        sound = new Sound(this);

        // Purchase results arrive here. A completed purchase brings the hero back with the start
        // button, as a continue does, and is then consumed; a cancel or any other error shows the
        // continue frame again so the player can choose once more.
        billingClient = BillingClient.newBuilder(this)
                .setListener((billingResult, purchases) -> {
                    // On OK the purchase list is still checked for null before it is iterated.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            // Purchases not yet in the PURCHASED state, such as pending ones
                            // allowed by enablePendingPurchases, are skipped and grant nothing.
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }
                            hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
                            movingHero = (AnimationDrawable) hero.getDrawable();
                            movingHero.start();
                            hero.setVisibility(View.VISIBLE);
                            startBtn.setVisibility(View.VISIBLE);
                            hitButtonLabel.setVisibility(View.VISIBLE);
                            // Consuming lets the same one-time product be bought again for a later
                            // extra life.
                            handlePurchase(purchase);
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // Handle an error caused by a user cancelling the purchase flow.
                        continueFrame.setVisibility(View.VISIBLE);
                        extraLifeLabel.setVisibility(View.VISIBLE);
                        startBtn.setVisibility(View.INVISIBLE);
                    } else {
                        // Handle any other error codes.
                        continueFrame.setVisibility(View.VISIBLE);
                        extraLifeLabel.setVisibility(View.VISIBLE);
                        startBtn.setVisibility(View.INVISIBLE);
                    }

                })
                .enablePendingPurchases().build();

        // Connecting here gives the client time to be ready before extraLife can call
        // getProductDetails.
        connectToGooglePlayBilling();

        //サイズを取得
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the Point with the usable display size in pixels, and the joystick and
        // sprite sizes below are derived from it.
        display.getSize(size);
        screenWidth = size.x;
        int screenHeight = size.y;

        //Joystickを初期化する
        RelativeLayout layout_joystick = findViewById(R.id.layout_joystick);
        joystick = new Joystick(getApplicationContext(), layout_joystick, R.drawable.joystick);
        // Joystick dimensions are fractions of the screen height; at 1080 px high, stick 108,
        // layout 216, stick alpha 90 and offset 60.
        stickSize = Math.round(screenHeight/10.0F);
        int layout_size = Math.round(screenHeight/5.0F);
        int stick_alpha = Math.round(screenHeight/12.0F);
        int offset = Math.round(screenHeight/18.0F);

        joystick.setStickSize(stickSize, stickSize);
        joystick.setLayoutSize(layout_size, layout_size);
        joystick.setLayoutAlpha(stickSize);
        joystick.setStickAlpha(stick_alpha);
        joystick.setOffset(offset);
        joystick.setMinimumDistance();

        //キャラクターを初期化する
        //キャラクター情報を設定する。
        scoreLabel = findViewById(R.id.scoreLabel);
        startLabel= findViewById(R.id.startLabel);
        todoLabel= findViewById(R.id.todoLabel);
        hitButtonLabel = findViewById(R.id.hitButtonLabel);
        continueFrame = findViewById(R.id.continueFrame);
        hero = findViewById(R.id.hero);

        bug1 = findViewById(R.id.bug1);
        bug2 = findViewById(R.id.bug2);
        bug3 = findViewById(R.id.bug3);
        bug4 = findViewById(R.id.bug4);
        pauseBtn = findViewById(R.id.pauseBtn);
        startBtn = findViewById(R.id.startBtn);

        yesLabel= findViewById(R.id.yesLabel);
        extraLifeLabel= findViewById(R.id.extraLifeLabel);

        //タッチイベントを追加する。
        findViewById(R.id.layout_joystick).setOnTouchListener(this);
        // Both the joystick area and the start label route touches to onTouch, so the first touch
        // on either one starts the game.
        findViewById(R.id.startLabel).setOnTouchListener(this);

        //animationを初期化する
        final Animation atg = AnimationUtils.loadAnimation(this, R.anim.atg);
        final Animation fromTop = AnimationUtils.loadAnimation(this, R.anim.fromtop);
        // The drawables are set in code so that getDrawable can be cast to AnimationDrawable; the
        // casts hold only while these resources are animation lists.
        bug1.setImageDrawable(getResources().getDrawable(R.drawable.movingfish1));
        bug2.setImageDrawable(getResources().getDrawable(R.drawable.movingfish2));
        bug3.setImageDrawable(getResources().getDrawable(R.drawable.movingfish3));
        bug4.setImageDrawable(getResources().getDrawable(R.drawable.movingfish4));
        hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
        movingFish1 = (AnimationDrawable) bug1.getDrawable();
        movingFish2 = (AnimationDrawable) bug2.getDrawable();
        movingFish3 = (AnimationDrawable) bug3.getDrawable();
        movingFish4 = (AnimationDrawable) bug4.getDrawable();
        movingHero = (AnimationDrawable) hero.getDrawable();
        // Only the hero animates before the start; the sprite animations begin in startAnimation
        // on the first touch.
        movingHero.start();
        hero.startAnimation(fromTop);
        startLabel.startAnimation(atg);
        todoLabel.startAnimation(atg);
        scoreLabel.startAnimation(atg);

        //デンシティを取得する。
        pixelDensity = Resources.getSystem().getDisplayMetrics().density;

        //キャラクタスピードを与える。
        bug1Speed = Math.round(2.2F*pixelDensity);
        // Each speed scales with screen density, so sprites cover a similar physical distance per
        // tick on different screens.
        bug2Speed = Math.round(1.5F*pixelDensity);
        bug3Speed = Math.round(1.9F*pixelDensity);
        bug4Speed = Math.round(1.7F*pixelDensity);

        //初期化する
        bug1.setX(-100);
        // Parks every sprite off screen until the first tick positions it from its bugX and bugY
        // fields.
        bug1.setY(-100);
        bug2.setX(-100);
        bug2.setY(-100);
        bug3.setX(-100);
        bug3.setY(-100);
        bug4.setX(-100);
        bug4.setY(-100);
        scoreLabel.setText("Score: 0");

        //Admobを追加
        loadAd();
    }

    /**
     * Starts the connection and retries whenever the service disconnects, by calling itself again
     * from the listener; the setup result itself is not examined.
     */
    private void connectToGooglePlayBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
                connectToGooglePlayBilling();
            }
        });
    }

    /**
     * Asks for the "extra_life" in-app product and opens the purchase flow for it. The outcome of
     * the purchase arrives through the listener built in onCreate, not here.
     */
    private void getProductDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("extra_life");

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build();

        MainActivity activity = this;

        billingClient.querySkuDetailsAsync(params,
                (billingResult,skuDetailsList) -> {
                    // Only one product id was requested, so the first entry of the list is used.
                    SkuDetails skuDetailsObject = skuDetailsList.get(0);

                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsObject).build();
                    billingClient.launchBillingFlow(activity, purchaseParams);

                });

    }

    /**
     * Consumes a completed purchase by its token; the listener ignores the result, so a failed
     * consume is not reported.
     */
    public void handlePurchase(Purchase purchase){
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
        };
        billingClient.consumeAsync(consumeParams,listener);
    }

    /**
     * Runs once per timer tick on the main thread. It tests collisions at the positions left by
     * the previous tick, then advances the four sprites and the hero and refreshes the score text.
     */
    public void changePos(){
        // 当たり判定
        hitCheck();

        //bug1の位置
        bug1X -=bug1Speed;
        // A sprite respawns once its right edge has passed x = 0. It is placed 50 px beyond the
        // right edge with a random Y in [0, frameHeight - height) and a random size of 20 to 19 +
        // screenWidth/4; at 1080 px wide the size is 20 to 289.
        if(bug1X < -bug1.getWidth()){
            bug1X=screenWidth+50;
            bug1Y = (int) Math.floor(Math.random()*(frameHeight-bug1.getHeight()));
            bug1Size = (int) (Math.random()*(screenWidth/4))+20;
        }
        bug1.setX(bug1X);
        bug1.setY(bug1Y);
        // Size is applied through the layout params, so requestLayout is needed for the new width
        // and height to take effect.
        bug1.getLayoutParams().width = bug1Size;
        bug1.getLayoutParams().height = bug1Size;
        bug1.requestLayout();

        //bug2の位置
        bug2X -=bug2Speed;
        if(bug2X< -bug2.getWidth()){
            // The respawn offsets of 50, 100, 250 and 300 px keep the four sprites from
            // re-entering at the same moment.
            bug2X = screenWidth+100;
            bug2Y = (int) Math.floor(Math.random()*(frameHeight-bug2.getHeight()));
            bug2Size = (int) (Math.random()*(screenWidth/4))+20;
        }
        bug2.setX(bug2X);
        bug2.setY(bug2Y);
        bug2.getLayoutParams().width = bug2Size;
        bug2.getLayoutParams().height = bug2Size;
        bug2.requestLayout();

        //bug3の位置

        bug3X -=bug3Speed;
        if(bug3X< -bug3.getWidth()){
            bug3X = screenWidth+250;
            bug3Y = (int) Math.floor(Math.random()*(frameHeight-bug3.getHeight()));
            bug3Size = (int) (Math.random()*(screenWidth/4))+20;
        }
        bug3.setX(bug3X);
        bug3.setY(bug3Y);
        bug3.getLayoutParams().width = bug3Size;
        bug3.getLayoutParams().height = bug3Size;
        bug3.requestLayout();

        //bug4の位置
        bug4X -=bug4Speed;
        if(bug4X< -bug4.getWidth()){
            bug4X = screenWidth+300;
            bug4Y = (int) Math.floor(Math.random()*(frameHeight-bug4.getHeight()));
            bug4Size = (int) (Math.random()*(screenWidth/4))+20;
        }
        bug4.setX(bug4X);
        bug4.setY(bug4Y);
        bug4.getLayoutParams().width = bug4Size;
        bug4.getLayoutParams().height = bug4Size;
        bug4.requestLayout();

        //主人の位置
        //軸単位の距離を計算の設定
        double coefficient = 3;
        //数を上げるのはキャラクター処理速度を上げること
        double actuatorX = joystick.getActuatorX()*coefficient;
        // The multiplier of 3 sets the hero's speed; raising it makes the hero respond faster to
        // the same stick offset.
        double actuatorY = joystick.getActuatorY()*coefficient;

        // Compound assignment to an int truncates the sum, so an actuator value of 0.5 becomes 0.5
        // × 3 × density 2.0 = 3 px of movement.
        heroX+= actuatorX * pixelDensity;
        heroY+= actuatorY * pixelDensity;

        //フレーム内に制限する
        if (heroX<0){
            // Clamping uses frameWidth, frameHeight and heroSize as captured at the first touch;
            // heroSize is not updated when the hero grows.
            heroX=0;
        }
        if(heroX>(frameWidth-heroSize)){
            heroX =frameWidth-heroSize;
        }
        if (heroY<0){
            heroY=0;
        }
        if(heroY>(frameHeight-heroSize)){
            heroY =frameHeight-heroSize;
        }
        //hero位置の画面出力(X軸、Y軸)
        hero.setX(heroX);
        // The hero view is positioned only here, after clamping, so it never sits outside the
        // frame bounds computed above.
        hero.setY(heroY);

        //scoreを画面出力する
        scoreLabel.setText("Score: " + score);
    }

    /**
     * Each collision zone covers x to x + width/1.4 and y + height/4 to y + height/1.4. A 140 px
     * hero at (100, 200) gets the zone (100, 235)–(200, 300). The same test then runs for each of
     * the four sprites in turn against this one hero zone.
     */
    public void hitCheck(){
        //heroCenterZone
        int heroCenterX = heroX;
        int heroCenterY = heroY +hero.getHeight()/4;
        double ratio = 1.4;
        double heroCenterW = (double) (heroX) + hero.getWidth() / ratio;
        double heroCenterH = (double) (heroY) + hero.getHeight()/ratio;
        Rect heroCenterZone = new Rect(heroCenterX,heroCenterY, (int) heroCenterW, (int) heroCenterH);

        //bug1CenterZone
        int bug1CenterX = bug1X;
        int bug1CenterY = bug1Y + bug1.getHeight()/4;
        double bug1CenterW = (double) (bug1X) + bug1.getWidth() / ratio;
        double bug1CenterH = (double) (bug1Y) + bug1.getHeight()/ratio;

        Rect bug1CenterZone = new Rect(bug1CenterX, bug1CenterY, (int) bug1CenterW, (int) bug1CenterH);

        // Rect.intersects needs real overlap; zones that only share an edge do not count.
        if(Rect.intersects(bug1CenterZone,heroCenterZone)){

            //score++
            if(hero.getWidth() > bug1.getWidth()) {
                score +=10;
                //Eatされたものは移動する
                bug1X = -bug1.getWidth();
                //hero元に戻す
                sound.playHitSound();
                // The hero grows by 30 px for the bite and shrinks by 28 px 100 ms later, a net
                // gain of 2 px per sprite eaten; a 140 px hero goes 140 → 170 → 142.
                hero.getLayoutParams().width += 30;
                hero.getLayoutParams().height += 30;

                if(action_left){
                    hero.setImageResource(R.drawable.herobiteleft);
                }else{
                    hero.setImageResource(R.drawable.herobite);
                }

                // The new Handler is created on the main thread, so the delayed restore of the
                // walking animation also runs there.
                Handler handlerBite = new Handler();
                handlerBite.postDelayed(() -> {
                    hero.getLayoutParams().width -= 28;
                    hero.getLayoutParams().height -= 28;
                    if(action_left) {
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movingheroleft));
                        movingHeroLeft = (AnimationDrawable) hero.getDrawable();
                        movingHeroLeft.start();
                    }else{
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
                        movingHero = (AnimationDrawable) hero.getDrawable();
                        movingHero.start();
                    }
                }, 100);

                //Gameを終了処理する
            }else{
                // The losing branch pauses play, hides the hero, sends every sprite past the right
                // edge and returns the hero to where it stood at the first touch.
                sound.playOverSound();

                continueFrame.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.INVISIBLE);
                hero.setVisibility(View.INVISIBLE);

                // continueFrame was made visible just before, so pause's isShown check keeps the
                // start button hidden behind the continue choice.
                pause();
                //Reset all bugSite
                bug1X=bug2X=bug3X=bug4X=screenWidth + 300;

                //Back to initial site
                heroX=heroX_initial;
                heroY=heroY_initial;

                //ComboBreak
                if(life == 0 || life ==1){
                    // Losses while life is 0 or 1 offer the ad continue when an ad is loaded and
                    // the purchase otherwise; from then on life stays at 2 and only the purchase
                    // is offered. For example, 0 → 1 → 2, then 2 for good.
                    if (mRewardedAd != null) {
                        yesLabel.setVisibility(View.VISIBLE);
                    }else{
                        yesLabel.setVisibility(View.INVISIBLE);
                        extraLifeLabel.setVisibility(View.VISIBLE);
                    }
                    life++;
                }else if(life ==2){
                    yesLabel.setVisibility(View.INVISIBLE);
                    extraLifeLabel.setVisibility(View.VISIBLE);
                }
            }

            // The win check runs after either branch whenever this sprite collides. At 1080 px
            // wide the threshold is 720 px; the Timer is cancelled before Finish starts so that no
            // further ticks run.
            if((double) hero.getWidth() >= ((double)screenWidth/1.5)) {
                if (timer != null) {
                    timer.cancel();
                    timer=null;
                }
                //Bugの音楽を止める
                stopBackgroundSound();
                Intent intent = new Intent(getApplicationContext(), Finish.class);
                //タイマーを停止してから移動する
                startActivity(intent);
            }
        }

        //----------
        //bug2CenterZone
        int bug2CenterX = bug2X;
        int bug2CenterY = bug2Y + bug2.getHeight()/4;
        double bug2CenterW = (double) (bug2X) + bug2.getWidth() / ratio;
        double bug2CenterH = (double) (bug2Y) + bug2.getHeight()/ratio;
        Rect bug2CenterZone = new Rect(bug2CenterX, bug2CenterY, (int) bug2CenterW, (int) bug2CenterH);

        // Same rules as the first sprite. heroCenterZone is not recomputed, so after a loss in an
        // earlier block the later blocks test the old hero zone against sprite X values that have
        // already been reset to the right.
        if(Rect.intersects(bug2CenterZone,heroCenterZone)){

            //score++
            if(hero.getWidth() > bug2.getWidth()) {
                score +=10;
                //Eatされたものは移動する
                bug2X = -bug2.getWidth();

                //hero元に戻す
                sound.playHitSound();
                hero.getLayoutParams().width += 30;
                hero.getLayoutParams().height += 30;
                if(action_left){
                    hero.setImageResource(R.drawable.herobiteleft);
                }else{
                    hero.setImageResource(R.drawable.herobite);
                }

                Handler handlerBite = new Handler();
                handlerBite.postDelayed(() -> {
                    hero.getLayoutParams().width -= 28;
                    hero.getLayoutParams().height -= 28;
                    if(action_left) {
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movingheroleft));
                        movingHeroLeft = (AnimationDrawable) hero.getDrawable();
                        movingHeroLeft.start();
                    }else{
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
                        movingHero = (AnimationDrawable) hero.getDrawable();
                        movingHero.start();
                    }
                }, 100);

                //Gameを終了処理する
            }else{
                sound.playOverSound();

                //時間の計数を止める
                continueFrame.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.INVISIBLE);
                hero.setVisibility(View.INVISIBLE);
                pause();
                //Reset all bugSite
                bug1X=bug2X=bug3X=bug4X=screenWidth + 300;

                //Back to initial site
                heroX=heroX_initial;
                heroY=heroY_initial;

                //ComboBreak
                if(life == 0 || life ==1){
                    if (mRewardedAd != null) {
                        yesLabel.setVisibility(View.VISIBLE);
                    }else{
                        yesLabel.setVisibility(View.INVISIBLE);
                        extraLifeLabel.setVisibility(View.VISIBLE);
                    }
                    life++;
                }else if(life ==2){
                    yesLabel.setVisibility(View.INVISIBLE);
                    extraLifeLabel.setVisibility(View.VISIBLE);
                }
            }

            if((double) hero.getWidth() >= ((double)screenWidth/1.5)) {
                if (timer != null) {
                    timer.cancel();
                    timer=null;
                }

                stopBackgroundSound();
                Context context = getApplicationContext();
                Intent intent = new Intent(context, Finish.class);
                startActivity(intent);

            }
        }

        //------------
        //bug3CenterZone
        int bug3CenterX = bug3X;
        int bug3CenterY = bug3Y + bug3.getHeight()/4;
        double bug3CenterW = (double) (bug3X) + bug3.getWidth() / ratio;
        double bug3CenterH = (double) (bug3Y) + bug3.getHeight()/ratio;
        Rect bug3CenterZone = new Rect(bug3CenterX, bug3CenterY, (int) bug3CenterW, (int) bug3CenterH);

        // Third sprite, handled exactly like the first two.
        if(Rect.intersects(bug3CenterZone,heroCenterZone)){

            //score++
            if(hero.getWidth() > bug3.getWidth()) {
                score +=10;
                //Eatされたものは移動する
                bug3X = -bug3.getWidth();

                //hero元に戻す
                sound.playHitSound();
                hero.getLayoutParams().width += 30;
                hero.getLayoutParams().height += 30;
                if(action_left){
                    hero.setImageResource(R.drawable.herobiteleft);
                }else{
                    hero.setImageResource(R.drawable.herobite);
                }

                Handler handleBite = new Handler();
                handleBite.postDelayed(() -> {
                    hero.getLayoutParams().width -= 28;
                    hero.getLayoutParams().height -= 28;
                    if(action_left) {
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movingheroleft));
                        movingHeroLeft = (AnimationDrawable) hero.getDrawable();
                        movingHeroLeft.start();
                    }else{
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
                        movingHero = (AnimationDrawable) hero.getDrawable();
                        movingHero.start();
                    }
                }, 100);

                //Gameを終了処理する
            }else{
                sound.playOverSound();

                //時間の計数を止める
                continueFrame.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.INVISIBLE);
                hero.setVisibility(View.INVISIBLE);

                pause();

                //Reset all bugSite
                bug1X=bug2X=bug3X=bug4X=screenWidth + 300;

                //Back to initial site
                heroX=heroX_initial;
                heroY=heroY_initial;

                //ComboBreak
                if(life == 0 || life ==1){
                    if (mRewardedAd != null) {
                        yesLabel.setVisibility(View.VISIBLE);
                    }else{
                        yesLabel.setVisibility(View.INVISIBLE);
                        extraLifeLabel.setVisibility(View.VISIBLE);
                    }
                    life++;
                }else if(life ==2){
                    yesLabel.setVisibility(View.INVISIBLE);
                    extraLifeLabel.setVisibility(View.VISIBLE);
                }
            }

            if((double) hero.getWidth() >= ((double)screenWidth/1.5)) {
                if (timer != null) {
                    timer.cancel();
                    timer=null;
                }

                stopBackgroundSound();
                Context context = getApplicationContext();
                Intent intent = new Intent(context, Finish.class);
                startActivity(intent);

            }
        }

        //**********
        //bug4CenterZone
        int bug4CenterX = bug4X;
        int bug4CenterY = bug4Y + bug4.getHeight()/4;
        double bug4CenterW = (double) (bug4X) + bug4.getWidth() / ratio;
        double bug4CenterH = (double) (bug4Y) + bug4.getHeight()/ratio;
        Rect bug4CenterZone = new Rect(bug4CenterX, bug4CenterY, (int) bug4CenterW, (int) bug4CenterH);

        // Fourth sprite, handled exactly like the others; it is the last collision test in a tick.
        if(Rect.intersects(bug4CenterZone,heroCenterZone)){

            //score++
            if(hero.getWidth() > bug4.getWidth()) {
                score +=10;
                //Eatされたものは移動する
                bug4X = -bug4.getWidth();

                //hero元に戻す
                sound.playHitSound();
                hero.getLayoutParams().width += 30;
                hero.getLayoutParams().height += 30;
                if(action_left){
                    hero.setImageResource(R.drawable.herobiteleft);
                }else{
                    hero.setImageResource(R.drawable.herobite);
                }

                Handler handlerBite = new Handler();
                handlerBite.postDelayed(() -> {
                    hero.getLayoutParams().width -= 28;
                    hero.getLayoutParams().height -= 28;
                    if(action_left) {
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movingheroleft));
                        movingHeroLeft = (AnimationDrawable) hero.getDrawable();
                        movingHeroLeft.start();
                    }else{
                        hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
                        movingHero = (AnimationDrawable) hero.getDrawable();
                        movingHero.start();
                    }
                }, 100);
                //Gameを終了処理する
            }else{
                sound.playOverSound();

                //時間の計数を止める
                continueFrame.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.INVISIBLE);
                hero.setVisibility(View.INVISIBLE);
                pause();
                //Reset all bugSite
                bug1X=bug2X=bug3X=bug4X=screenWidth + 300;

                //Back to initial site
                heroX=heroX_initial;
                heroY=heroY_initial;

                //ComboBreak
                if(life == 0 || life ==1){
                    if (mRewardedAd != null) {
                        yesLabel.setVisibility(View.VISIBLE);
                    }else{
                        yesLabel.setVisibility(View.INVISIBLE);
                        extraLifeLabel.setVisibility(View.VISIBLE);
                    }
                    life++;
                }else if(life ==2){
                    yesLabel.setVisibility(View.INVISIBLE);
                    extraLifeLabel.setVisibility(View.VISIBLE);
                }
            }

            if((double) hero.getWidth() >= ((double)screenWidth/1.5)) {
                if (timer != null) {
                    timer.cancel();
                    timer=null;
                }

                stopBackgroundSound();
                Context context = getApplicationContext();
                Intent intent = new Intent(context, Finish.class);
                startActivity(intent);

            }
        }
    }

    //このメソッドはいつも呼び出されたのディスプレイ座標をタッチを取得する
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the start, any touch starts the game; after it, touches drive the joystick.
        // Returning true consumes every event so that the later MOVE and UP events keep arriving.
        if(start_flag){
            //ジョイスティック作動
            joystick.drawStick(event);

            // getActionMasked strips the pointer index, so a second finger's POINTER_DOWN and
            // POINTER_UP are handled like DOWN and UP.
            switch(event.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The stick is marked pressed only when the touch lands on it, and MOVE events
                    // are ignored until then.
                    if(joystick.isPressed(event.getX(), event.getY())){
                        joystick.setIsPressed(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(joystick.getIsPressed()){
                        joystick.setActuator(event.getX(), event.getY());
                        // Event X is relative to the touched view. With stickSize 108, X = 50
                        // turns the hero left and X = 150 turns it right, while X = 108 keeps the
                        // current facing. The action_left guards stop every MOVE event from
                        // swapping the drawable and restarting its animation.
                        if ((event.getX()<stickSize) && !action_left){
                            hero.setImageDrawable(getResources().getDrawable(R.drawable.movingheroleft));
                            movingHeroLeft = (AnimationDrawable) hero.getDrawable();
                            movingHeroLeft.start();
                            action_left = true;
                        }
                        if ((event.getX()>stickSize)&& action_left){
                            hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
                            movingHero = (AnimationDrawable) hero.getDrawable();
                            movingHero.start();
                            action_left=false;
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Releasing recentres the actuator, so the next ticks stop moving the hero.
                    joystick.setIsPressed(false);
                    joystick.resetActuator();
                    break;
            }
        }else{
            //Backgroundmusicを再生
            playBackgroundSound();
            //Start Animation
            startAnimation();

            // From here on, touches take the joystick branch.
            start_flag=true;
            //キャラクター初期化
            heroX_initial = heroX = (int) hero.getX();
            heroY_initial = heroY = (int) hero.getY();

            //Show pause button
            pauseBtn.setVisibility(View.VISIBLE);

            //フレーム高さ、幅
            FrameLayout frame = findViewById(R.id.frame);
            frameHeight=frame.getHeight();
            frameWidth=frame.getWidth();

            //hero高さ
            heroSize = hero.getHeight();

            //メッセージを隠す
            startLabel.setVisibility(View.GONE);
            todoLabel.setVisibility(View.GONE);

            //タイマーを設定する。
            // A pause before the first touch cancelled and cleared the timer, so a new one is made.
            if (timer == null) {
                timer = new Timer();
            }
            // A 15 ms period gives about 66 ticks per second, with the first tick immediate.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> {
                        //移動ここに
                        changePos();
                    });
                }
            }, 0, 15);
        }
        return true;
    }

    //startAnimation
    public void startAnimation(){
        // Starts the four sprite animations; it is called on the first touch and from resume.
        movingFish1.start();
        movingFish2.start();
        movingFish3.start();
        movingFish4.start();
    }

    //stopAnimation
    public void stopAnimation(){
        // Stops only the sprite animations; the hero keeps animating while paused.
        movingFish1.stop();
        movingFish2.stop();
        movingFish3.stop();
        movingFish4.stop();
    }

    /**
     * Shared stop path for the pause button, onPause and a losing collision. It hides the pause
     * button, shows the start button unless the continue frame is up, cancels the Timer and pauses
     * the music so that resume can pick up the track.
     */
    public void pause(){
        //時間の計数を止める
        pauseBtn.setVisibility(View.INVISIBLE);
        // isShown is true only when the frame and all its ancestors are visible.
        if(continueFrame.isShown()) {
            startBtn.setVisibility(View.INVISIBLE);
        }else {
            startBtn.setVisibility(View.VISIBLE);
        }

        // The null check makes repeated pauses harmless, for example a loss followed by onPause.
        if (timer!= null){
            timer.cancel();
            timer = null;
        }

        //キャラクタ停止
        stopAnimation();

        //バックグランドMusicをパウス
        pauseBackgroundSound();
    }

    /**
     * Reverses pause: it restarts the animations and music, swaps the buttons and always creates
     * and schedules a fresh Timer.
     */
    public void resume(){
        //キャラクタ動作開始
        startAnimation();

        //時間を再スタート
        pauseBtn.setVisibility(View.VISIBLE);
        startBtn.setVisibility(View.INVISIBLE);
        hitButtonLabel.setVisibility(View.INVISIBLE);
        //バックグランドMusicを再生
        playBackgroundSound();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    changePos();
                });
            }
        }, 0, 15);
    }
    /**
     * Button entry point that does nothing but pause.
     */
    public void pauseBtn(View view){
        pause();
    }
    /**
     * Button entry point that resumes play through resume.
     */
    public void startBtn(View view){
        resume();
    }

    //バックボタンを設置
    //端末のボタン処理に呼び出し
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //BackbuttonをMenuに飛び移る
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the start screen, stops and releases the music and cancels the Timer.
            // Returning true consumes the key, so the default back handling does not run.
            Context context = getApplicationContext();
            Intent intent = new Intent(context, Start.class);
            startActivity(intent);
            //Bugの音楽を止める
            stopBackgroundSound();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //AdMobの処理
    public void loadAd(){
        // Loads a rewarded ad asynchronously. mRewardedAd stays null until it loads and is set
        // back to null on failure; hitCheck and continuePlay both test it for null.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(ContentValues.TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(ContentValues.TAG, "Ad was loaded.");
                    }
                });
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses the game through the same path as the pause button, so ticks
        // and music stop while the app is in the background.
        pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the music player if it still exists; it does nothing if the player was already
        // stopped.
        stopBackgroundSound();
    }

    //Rewarded adを見てからプレイを続ける
    public void continuePlay(View view){
        // With an ad loaded, it shows the ad, and 2 s later it brings the hero and start button
        // back and loads a new ad, since a shown rewarded ad is used up. Without an ad the
        // continue frame stays up with the purchase option. The restore is timed rather than tied
        // to the reward callback, which is empty.
        continueFrame.setVisibility(View.INVISIBLE);
        if (mRewardedAd != null) {
            Activity activityContext = MainActivity.this;
            mRewardedAd.show(activityContext, rewardItem -> {

            });
        }else{
            continueFrame.setVisibility(View.VISIBLE);
            extraLifeLabel.setVisibility(View.VISIBLE);
        }

        Handler handlerContinue = new Handler();
        if (mRewardedAd != null) {
            handlerContinue.postDelayed(() -> {
                hero.setImageDrawable(getResources().getDrawable(R.drawable.movinghero));
                movingHero = (AnimationDrawable) hero.getDrawable();
                movingHero.start();
                hero.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.VISIBLE);
                hitButtonLabel.setVisibility(View.VISIBLE);
                loadAd();
            }, 2000);
        }
    }

    //Extralifeを追加する
    public void extraLife(View view){
        // Starts the purchase flow; the billing listener shows the continue frame again if the
        // purchase is cancelled or fails.
        getProductDetails();
        continueFrame.setVisibility(View.INVISIBLE);
    }

    //Game Over Game
    public void gameOver(View view){
        // Opens the result screen and passes the current score under the key "SCORE".
        Intent intent = new Intent(getApplicationContext(), Result.class);
        intent.putExtra("SCORE", score);
        startActivity(intent);
    }

    //Backgroundsound実装
    //Backgroundmusic
    public void playBackgroundSound(){
        // The player is reused while it lives, so pausing and resuming keeps the track position;
        // after a stop, which releases it, a new one is created.
        if(player == null){
            player = MediaPlayer.create(this, R.raw.back);
        }
        player.start();
        player.setLooping(true);
    }

    public void pauseBackgroundSound(){
        if (player !=null){
            // Pausing keeps the player and its position, so the next playBackgroundSound continues
            // the track.
            player.pause();
        }
    }
    public  void stopBackgroundSound(){
        if(player !=null){
            // Stop, release and null together free the player and let playBackgroundSound create a
            // new one; the null check makes repeated calls harmless.
            player.stop();
            player.release();
            player = null;
        }
    }

    //Full Screen
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The fullscreen and hidden-navigation flags are reapplied each time the window
            // regains focus, so the screen returns to immersive mode after other windows have been
            // in front.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
