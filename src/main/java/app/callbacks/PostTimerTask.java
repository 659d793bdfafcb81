/*
 * On each timer tick, posts a TaskRunnable wrapping this task to Main's handler, moving the work
 * off the Timer's background thread.
 */
package app.callbacks;

import com.quarolia.getbig20.view.Main;

import ui.TaskRunnable;

import java.util.TimerTask;

public final class PostTimerTask extends TimerTask {
    @Override
    public final void run() {
        activity.handler.post(new TaskRunnable(this));
    }

    public final Main activity;

    public PostTimerTask(Main main) {
        this.activity = main;
    }
}
