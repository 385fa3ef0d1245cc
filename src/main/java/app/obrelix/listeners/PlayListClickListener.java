/*
 * Playlist button: reloads saved recordings into the list overlay, or shows a toast when none
 * exist.
 */
package app.obrelix.listeners;

import android.view.View;

public class PlayListClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public PlayListClickListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.loadRecordings();
  }
}
