package app.obrelix.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class LikeClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public LikeClickListener(MainFragment owner) {
    this.owner = owner;
  }

  /**
   * Opens this app's store page through the market scheme; if nothing handles it, a toast says so.
   */
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=" + owner.getActivity().getPackageName()));
    try {
      owner.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(owner.getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
    }
  }
}
