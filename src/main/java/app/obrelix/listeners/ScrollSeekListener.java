/*
 * Maps seek bar progress 0 to 100 onto the horizontal scroll of the owner's keyScroll container.
 */
package app.obrelix.listeners;

import android.widget.SeekBar;

public class ScrollSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MainFragment owner;
    public ScrollSeekListener(MainFragment owner) {
        this.owner = owner;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The range is recomputed on every change so it follows the current content width. With
        // content 2000 px and viewport 800 px the range is 1200, and progress 50 scrolls to 600.
        // Multiplying before dividing keeps integer precision.
        owner.scrollRange = owner.keyScroll.getChildAt(0).getWidth() - owner.keyScroll.getWidth();
        owner.keyScroll.setScrollX(progress * owner.scrollRange / 100);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
