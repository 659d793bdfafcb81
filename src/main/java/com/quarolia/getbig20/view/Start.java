/*
 * The start menu. play opens Main and settings opens Settings. The rating bar passes each change,
 * rounded to whole stars, to rateListener, which is a LogIntListener.
 */
package com.quarolia.getbig20.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import app.callbacks.LogIntListener;

import androidx.appcompat.app.AppCompatActivity;

import quarolia.getbig.R;

import rating.RateListener;

public class Start extends AppCompatActivity {
    public RateListener rateListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_start);
        this.rateListener = new LogIntListener();
        RatingBar ratingBar = this.findViewById(R.id.ratingBar);
        // Math.round turns 3.5 stars into 4. fromUser is ignored, so a change made in code is
        // passed on as well.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> this.rateListener.onRate(Math.round(rating)));
    }

    public void play(View view) {
        this.startActivity(new Intent(this.getApplicationContext(), Main.class));
    }

    public void settings(View view) {
        this.startActivity(new Intent(this.getApplicationContext(), Settings.class));
    }
}
