package app.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * Re-enters immersive mode when the keyboard screen's back dialog closes.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ObrelixActivity owner;

    public DialogDismissListener(ObrelixActivity owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whichever button closed the dialog, because dialogs bring back
        // the system bars.
        owner.hideSystemUi();
    }
}
