/*
 * Shows the final score that arrives in the SCORE extra and offers another round. playAgain shows
 * the interstitial ad when interstitialAd holds one, and otherwise opens Main straight away. The
 * back key returns to Start. Mobile Ads is initialised on creation with a listener that is handed
 * this screen.
 */
package com.quarolia.getbig20.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AdInitListener;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import quarolia.getbig.R;

public class Result extends AppCompatActivity {
    public static final int DEFAULT_SCORE = 0;
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_result);
        // A missing SCORE extra shows as 0.
        int score = this.getIntent().getIntExtra("SCORE", DEFAULT_SCORE);
        ((TextView) this.findViewById(R.id.resultScore)).setText("Score: " + score);
        MobileAds.initialize(this, new AdInitListener(this));
    }

    public void playAgain(View view) {
        // Nothing in this class assigns interstitialAd, so it stays null until other code sets it.
        // While it is null the ad step is skipped and the game restarts at once.
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            this.startActivity(new Intent(this.getApplicationContext(), Main.class));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default finish does not run and Start is
        // opened instead. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.startActivity(new Intent(this.getApplicationContext(), Start.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
