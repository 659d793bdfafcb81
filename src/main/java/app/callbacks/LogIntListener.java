/*
 * Logs each rating it receives as a decimal string, at debug level, under Main's class name.
 */
package app.callbacks;

import android.util.Log;

import com.quarolia.getbig20.view.Main;

import rating.RateListener;

public final class LogIntListener implements RateListener {
    @Override
    public final void onRate(int rating) {
        Log.d(Main.class.getName(), Integer.toString(rating));
    }
}
