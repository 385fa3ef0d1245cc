package app.obrelix.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * Dialog button handler that dismisses the dialog and then has the owner's ObrelixActivity hide
 * the system UI again.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;
    public ExitDialogListener(MainFragment owner) {
        this.owner = owner;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((ObrelixActivity) owner.getActivity()).hideSystemUi();
    }
}
