package app.obrelix.listeners;

import android.view.View;

/**
 * A click on zoom out makes the keyboard narrow its keys and redo its layout.
 */
public class ZoomOutClickListener implements View.OnClickListener
{
    public final MainFragment owner;
    public ZoomOutClickListener(MainFragment owner) {
        this.owner = owner;
    }
    public void onClick(View view) {
        // Runs on the UI thread, so the layout is redone right away on each click.
        owner.recorder.updateLayout();
    }
}
