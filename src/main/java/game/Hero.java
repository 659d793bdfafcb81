package game;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import controls.Joystick;

import quarolia.getbig.R;

/**
 * The player's fish: swims where the joystick points, stays inside the frame and grows by what it
 * eats. animation is the running swim animation.
 */
public final class Hero {
    public static final double SPEED = 5.0;
    public final ImageView view;
    public final float density;
    public final FrameLayout frame;
    public final Joystick joystick;
    public AnimationDrawable animation;
    public boolean facingLeft;
    public float x;
    public float y;
    public float startX;
    public float startY;

    public Hero(ImageView view, float density, FrameLayout frame, Joystick joystick) {
        this.view = view;
        this.density = density;
        this.frame = frame;
        this.joystick = joystick;
        this.animation = (AnimationDrawable) view.getDrawable();
        this.animation.start();
    }

    public final void setFacingLeft(boolean left) {
        this.facingLeft = left;
        this.view.setImageResource(left ? R.drawable.hero_motion_left : R.drawable.hero_motion_right);
        this.animation = (AnimationDrawable) this.view.getDrawable();
        this.animation.start();
    }

    public final int size() {
        return this.view.getLayoutParams().width;
    }

    /**
     * One tick: moves along the joystick's axes and keeps the hero inside the frame.
     */
    public final void move() {
        this.x += (float) (this.joystick.xAxis * SPEED * this.density);
        this.y += (float) (this.joystick.yAxis * SPEED * this.density);
        this.x = Math.max(0, Math.min(this.x, this.frame.getWidth() - this.size()));
        this.y = Math.max(0, Math.min(this.y, this.frame.getHeight() - this.size()));
        this.view.setX(this.x);
        this.view.setY(this.y);
    }

    /**
     * Eating: a bite frame 30 px larger, then 100 ms later the swim animation at 2 px more than
     * before.
     */
    public final void bite() {
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.width += 30;
        params.height += 30;
        this.view.setImageResource(this.facingLeft ? R.drawable.herobiteleft : R.drawable.herobite);
        this.view.requestLayout();
        new Handler().postDelayed(() -> {
            params.width -= 28;
            params.height -= 28;
            this.setFacingLeft(this.facingLeft);
            this.view.requestLayout();
        }, 100);
    }
}
