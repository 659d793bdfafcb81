package game;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A fish that swims left and comes back from past the right edge with a new height and size.
 * animation is its swim animation.
 */
public final class Fish {
    public final ImageView view;
    public final int screenWidth;
    public final int screenHeight;
    public final float speed;
    public AnimationDrawable animation;
    public float x;
    public float y;
    public int size;

    public Fish(Context context, ImageView view, int screenWidth, int screenHeight, float density) {
        this.view = view;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // 1.5 to 2.2 px a tick at density 1, as the bugs of the first version swam
        this.speed = (float) (1.5 + Math.random() * 0.7) * density;
        this.animation = (AnimationDrawable) view.getDrawable();
        this.animation.start();
        this.respawn();
    }

    /**
     * Past the right edge, at a random height, 20 up to 20 + screenWidth/4 - 1 px big.
     */
    public final void respawn() {
        this.size = (int) (Math.random() * (this.screenWidth / 4)) + 20;
        this.x = this.screenWidth + (float) (Math.random() * this.screenWidth / 2);
        this.y = (float) Math.floor(Math.random() * (this.screenHeight - this.size));
    }

    /**
     * One tick: swims left, and once wholly past the left edge comes back from the right.
     */
    public final void move() {
        this.x -= this.speed;
        if (this.x < -this.size) {
            this.respawn();
        }
        this.view.setX(this.x);
        this.view.setY(this.y);
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.width = this.size;
        params.height = this.size;
        this.view.requestLayout();
    }
}
