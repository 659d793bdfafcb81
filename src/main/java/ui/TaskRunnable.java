package ui;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.quarolia.getbig20.view.Finish;
import com.quarolia.getbig20.view.Main;

import app.callbacks.PostTimerTask;

import game.Fish;
import game.Hero;

import quarolia.getbig.R;

/**
 * One game tick, run on the main thread every 15 ms: the hit check on the positions drawn last
 * tick, then the fish and the hero move and the score is shown.
 */
public final class TaskRunnable implements Runnable {
    @Override
    public final void run() {
        Main activity = this.task.activity;
        Hero hero = activity.heroController;
        Rect heroZone = zone(hero.x, hero.y, hero.size());
        for (Fish fish : activity.fishes) {
            if (!Rect.intersects(zone(fish.x, fish.y, fish.size), heroZone)) {
                continue;
            }
            if (hero.size() > fish.size) {
                activity.score += 10;
                // Past the left edge, so the fish comes back from the right on its next move
                fish.x = -fish.size;
                hero.bite();
            } else {
                this.lose(activity, hero);
                return;
            }
            if (hero.size() >= activity.screenWidth / 1.5) {
                activity.gameTimer.cancel();
                if (activity.music != null) {
                    activity.music.stop();
                }
                activity.startActivity(new Intent(activity.getApplicationContext(), Finish.class));
                return;
            }
        }
        for (Fish fish : activity.fishes) {
            fish.move();
        }
        hero.move();
        activity.scoreView.setText("Score: " + activity.score);
    }

    /**
     * The part of a sprite that counts for a hit: from its left edge to 1/1.4 of its width, and
     * from a quarter of its height to 1/1.4 of it.
     */
    public static Rect zone(float x, float y, int size) {
        return new Rect((int) x, (int) (y + size / 4), (int) (x + size / 1.4), (int) (y + size / 1.4));
    }

    /**
     * A bigger fish caught the hero: the game stops, the hero goes back to where it started, and
     * the continue dialog offers the ad while one is loaded, else the extra life.
     */
    public final void lose(Main activity, Hero hero) {
        activity.pauseButton(null);
        activity.findViewById(R.id.playButton).setVisibility(View.INVISIBLE);
        activity.heroView.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.continueFrame).setVisibility(View.VISIBLE);
        if (activity.rewardAd != null) {
            activity.findViewById(R.id.yesLabel).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.yesLabel).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.extraLifeLabel).setVisibility(View.VISIBLE);
        }
        for (Fish fish : activity.fishes) {
            fish.x = activity.screenWidth + 300;
        }
        hero.x = hero.startX;
        hero.y = hero.startY;
    }

    public final PostTimerTask task;

    public TaskRunnable(PostTimerTask task) {
        this.task = task;
    }
}
