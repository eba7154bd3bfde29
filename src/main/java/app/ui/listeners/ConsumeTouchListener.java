package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch, so a seek bar that only follows playback cannot be dragged. One shared
 * instance serves all pages.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * It keeps no state, so one instance can be shared.
     */
    public static final ConsumeTouchListener instance = new ConsumeTouchListener();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // true marks the touch as handled, so the seek bar never sees it.
        return true;
    }
}
