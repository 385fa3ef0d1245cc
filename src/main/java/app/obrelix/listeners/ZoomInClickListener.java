/*
 * Widens the piano keys by raising the static KeyboardView.keyWidth. It then moves the black key
 * row and asks the row and every key to lay out again.
 */
package app.obrelix.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import app.keyboard.BlackKeyButton;
import app.keyboard.KeyboardView;
import app.keyboard.WhiteKeyButton;

public class ZoomInClickListener implements View.OnClickListener
{
    public final MainFragment owner;
    public ZoomInClickListener(MainFragment owner) {
        this.owner = owner;
    }
    public void onClick(View view) {
        KeyboardView keyboard = owner.recorder;
        int zoom = KeyboardView.keyWidth;
        // Each click raises the zoom level by 20; from 240 on it is set to 240
        if (zoom < 240) {
            zoom += 20;
            KeyboardView.keyWidth = zoom;
        } else {
            KeyboardView.keyWidth = 240;
        }
        ((RelativeLayout.LayoutParams) keyboard.blackKeyRow.getLayoutParams()).setMargins((int) (KeyboardView.keyWidth * 0.4F), 0, 0, 100);
        // The new margin and width show only after these layout requests on the row and on each
        // black and white key.
        keyboard.blackKeyRow.requestLayout();
        for (BlackKeyButton key : keyboard.blackKeys) {
            key.requestLayout();
        }
        for (WhiteKeyButton key : keyboard.whiteKeys) {
            key.requestLayout();
        }
    }
}
