package com.seltalio.obrelix;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Finds views by their text, as a user reads them, and waits for background work. */
final class TestViews {
    /**
     * Searches depth-first from the decor view and clicks the first match; the test fails if
     * nothing matches.
     */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) fail("no view shows " + text);
        view.performClick();
    }

    /** Lets background threads work, running the main looper, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 rounds, about 5 seconds, without failing, so callers must check the
        // condition again afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Work posted to the main looper runs only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks a dialog button and lets the dialog's handler run it. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // Only the whole text matches; a view whose text merely contains it is skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
