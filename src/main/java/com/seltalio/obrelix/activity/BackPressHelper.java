package com.seltalio.obrelix.activity;

/**
 * Run when the tabla screen is left with Back: drops the time-text updates still queued on the
 * screen's shared handler, so none lands after the screen is gone.
 */
public class BackPressHelper {
    public static void handle() {
        if (MainActivity.mainHandler != null) {
            // A null token clears every queued runnable and message, not only the timer's.
            MainActivity.mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
