package app.callbacks;

import android.util.Log;

import androidx.activity.result.c_2;

/**
 * Only logs full-screen events for the main ad. Unlike ResultAdCallback, it never clears the ad
 * field.
 */
public final class AdLogCallback extends c_2 {
    @Override
    public final void f() {
        Log.d("MainActivity", "Ad was clicked.");
    }

    @Override
    public final void g() {
        Log.d("MainActivity", "Ad dismissed fullscreen content.");
    }

    @Override
    public final void i() {
        Log.e("MainActivity", "Ad failed to show fullscreen content.");
    }

    @Override
    public final void j() {
        Log.d("MainActivity", "Ad recorded an impression.");
    }

    @Override
    public final void l() {
        Log.d("MainActivity", "Ad showed fullscreen content.");
    }
}
