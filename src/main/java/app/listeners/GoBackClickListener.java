package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;
import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * Back dialog's "Go Back": leaves the keyboard screen for the main menu, which was closed when
 * this screen opened.
 */
public class GoBackClickListener implements DialogInterface.OnClickListener {
    public final ObrelixActivity owner;

    public GoBackClickListener(ObrelixActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish, so the dialog is not left on a finishing window.
        dialog.dismiss();
        // A new menu is started because the earlier one is no longer there to return to.
        owner.startActivity(new Intent(owner, Activity_Obrelix_Main.class));
        owner.finish();
    }
}
