package controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import quarolia.getbig.R;

/**
 * The on-screen joystick of the game screen: a pad (the layout) with a knob drawn where the
 * player drags it. xAxis and yAxis hold the direction the hero swims.
 */
public final class Joystick {
    public Bitmap knobBitmap;
    public int knobWidth;
    public int knobHeight;
    public int knobRadius;
    public final ViewGroup.LayoutParams params;
    public final ViewGroup layout;
    public final Paint paint;
    public final Knob knob;
    public boolean dragging;
    public boolean touched;
    public double xAxis;
    public double yAxis;

    public Joystick(Context context, ViewGroup layout) {
        this.layout = layout;
        this.params = layout.getLayoutParams();
        this.knobBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.joystick);
        this.knobWidth = this.knobBitmap.getWidth();
        this.knobHeight = this.knobBitmap.getHeight();
        this.paint = new Paint();
        this.knob = new Knob(context, this);
    }

    public final void redraw() {
        this.layout.removeView(this.knob);
        this.layout.addView(this.knob);
    }

    /**
     * The direction of (x, y) in degrees, with y pointing down as on the screen.
     */
    public static double getAngle(int x, int y) {
        return Math.toDegrees(Math.atan2(y, x));
    }

    public static final class Knob extends View {
        public float posX;
        public float posY;
        public final Joystick joystick;

        public Knob(Context context, Joystick joystick) {
            super(context);
            this.joystick = joystick;
        }

        @Override
        public final void onDraw(Canvas canvas) {
            canvas.drawBitmap(this.joystick.knobBitmap, this.posX, this.posY, this.joystick.paint);
        }

        /**
         * Centres the knob on (x, y).
         */
        public final void moveTo(float x, float y) {
            this.posX = x - this.joystick.knobWidth / 2.0f;
            this.posY = y - this.joystick.knobHeight / 2.0f;
        }
    }
}
