package controls;

import com.quarolia.getbig20.view.Main;

/**
 * Holds the screen whose touches it serves; Main itself handles the touches.
 */
public final class InputHelper {
    public final Main activity;

    public InputHelper(Main activity) {
        this.activity = activity;
    }
}
