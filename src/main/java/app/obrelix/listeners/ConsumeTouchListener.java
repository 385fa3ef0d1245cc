package app.obrelix.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that returns true for every event, so each touch on the view counts as handled.
 */
public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(MainFragment owner) {
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
