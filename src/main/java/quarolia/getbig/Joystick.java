package quarolia.getbig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The joystick pad of MainActivity, drawn with the knob of the game screen's joystick. The
 * actuator is the stick's direction, each axis from -1 to 1.
 */
public class Joystick {
    private final controls.Joystick pad;
    private int offset;
    private int minimumDistance;
    private boolean pressed;
    private double actuatorX;
    private double actuatorY;

    public Joystick(Context context, ViewGroup layout, int drawableId) {
        pad = new controls.Joystick(context, layout);
        setStickBitmap(BitmapFactory.decodeResource(context.getResources(), drawableId));
    }

    private void setStickBitmap(Bitmap bitmap) {
        pad.knobBitmap = bitmap;
        pad.knobWidth = bitmap.getWidth();
        pad.knobHeight = bitmap.getHeight();
    }

    public void setStickSize(int width, int height) {
        setStickBitmap(Bitmap.createScaledBitmap(pad.knobBitmap, width, height, false));
    }

    public void setLayoutSize(int width, int height) {
        pad.params.width = width;
        pad.params.height = height;
        pad.layout.setLayoutParams(pad.params);
    }

    public void setLayoutAlpha(int alpha) {
        pad.layout.getBackground().setAlpha(alpha);
    }

    public void setStickAlpha(int alpha) {
        pad.paint.setAlpha(alpha);
    }

    // How far the stick stays inside the pad's rim
    public void setOffset(int offset) {
        this.offset = offset;
    }

    // Touches closer than this to the centre leave the hero still: a tenth of the pad
    public void setMinimumDistance() {
        minimumDistance = pad.params.width / 10;
    }

    private double radius() {
        return pad.params.width / 2.0 - offset;
    }

    // The stick follows the finger up to the rim and leaves when the finger lifts
    public void drawStick(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            pad.layout.removeView(pad.knob);
            return;
        }
        double dx = event.getX() - pad.params.width / 2.0;
        double dy = event.getY() - pad.params.height / 2.0;
        double scale = Math.min(1, radius() / Math.hypot(dx, dy));
        pad.knob.moveTo((float) (pad.params.width / 2.0 + dx * scale),
                (float) (pad.params.height / 2.0 + dy * scale));
        pad.redraw();
    }

    public boolean isPressed(float x, float y) {
        return Math.hypot(x - pad.params.width / 2.0, y - pad.params.height / 2.0) <= pad.params.width / 2.0;
    }

    public void setIsPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean getIsPressed() {
        return pressed;
    }

    public void setActuator(float x, float y) {
        double dx = x - pad.params.width / 2.0;
        double dy = y - pad.params.height / 2.0;
        double distance = Math.hypot(dx, dy);
        if (distance < minimumDistance) {
            resetActuator();
            return;
        }
        double scale = Math.max(distance, radius());
        actuatorX = dx / scale;
        actuatorY = dy / scale;
    }

    public void resetActuator() {
        actuatorX = 0;
        actuatorY = 0;
    }

    public double getActuatorX() {
        return actuatorX;
    }

    public double getActuatorY() {
        return actuatorY;
    }
}
