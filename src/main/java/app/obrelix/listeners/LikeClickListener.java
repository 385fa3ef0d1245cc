package app.obrelix.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class LikeClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public LikeClickListener(MainFragment owner) {
    this.owner = owner;
  }

  /**
   * Opens this app's store page through the market scheme; there is no fallback if nothing handles
   * it.
   */
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=" + owner.getActivity().getPackageName()));
    owner.startActivity(intent);
  }
}
