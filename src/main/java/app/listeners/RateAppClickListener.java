/*
 * Dialog button listener that passes each click to the main menu's static store helper, giving it
 * the activity kept from construction; which button fired is not checked.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;

/**
 * Rate dialog's "Rate": opens the app's store page.
 */
public class RateAppClickListener implements DialogInterface.OnClickListener {
    public final Activity_Obrelix_Main owner;

    public RateAppClickListener(Activity_Obrelix_Main owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        Activity_Obrelix_Main.openPlayStore(owner);
    }
}
