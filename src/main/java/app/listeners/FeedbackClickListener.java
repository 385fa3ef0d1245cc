/*
 * Dialog button listener that passes each click to a static helper on the main-menu activity,
 * handing over the activity kept from construction; the dialog and the button index are not used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;

/**
 * Rate dialog's "Your feedback": opens the feedback mail.
 */
public class FeedbackClickListener implements DialogInterface.OnClickListener {
    public final Activity_Obrelix_Main owner;

    public FeedbackClickListener(Activity_Obrelix_Main owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        Activity_Obrelix_Main.sendFeedbackEmail(owner);
    }
}
