/*
 * Sends a share button tap to the host activity's shareApp; the fragment must be attached to an
 * ObrelixActivity for the cast.
 */
package app.obrelix.listeners;

import android.view.View;

import com.seltalio.obrelix.activity.ObrelixActivity;

public class ShareClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public ShareClickListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    ((ObrelixActivity) owner.getActivity()).shareApp();
  }
}
