package app.obrelix.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * Runs when a dialog closes and asks the owner's activity, which must be an ObrelixActivity, to
 * hide the system UI.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainFragment owner;

    public DialogDismissListener(MainFragment owner){
        this.owner=owner;
    }
    public void onDismiss(DialogInterface dialog) {
        ((ObrelixActivity) owner.getActivity()).hideSystemUi();
    }
}
