package app.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;

/**
 * Rate dialog's "Ask later": closes the dialog and stays on the menu.
 */
public class AskLaterClickListener implements DialogInterface.OnClickListener {
    public final Activity_Obrelix_Main owner;

    public AskLaterClickListener(Activity_Obrelix_Main owner) {
        this.owner = owner;
    }

    /**
     * Dismissing is all this does: nothing is stored and no screen is opened.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
