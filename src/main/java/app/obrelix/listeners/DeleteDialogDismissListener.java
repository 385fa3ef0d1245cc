/*
 * Puts the host activity back into its hidden system-UI state whenever the delete dialog closes,
 * by a button, back press or outside tap.
 */
package app.obrelix.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.ObrelixActivity;

public class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
  public final MainFragment owner;

  public DeleteDialogDismissListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ((ObrelixActivity) owner.getActivity()).hideSystemUi();
  }
}
