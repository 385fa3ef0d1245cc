package app.obrelix.listeners;

import android.view.View;

/**
 * Any click on the control view makes the keyboard redo its layout.
 */
public class ControlClickListener implements View.OnClickListener
{
    public final MainFragment owner;
    public ControlClickListener(MainFragment owner) {
        this.owner = owner;
    }
    public void onClick(View view) {
        owner.recorder.updateLayout();
    }
}
