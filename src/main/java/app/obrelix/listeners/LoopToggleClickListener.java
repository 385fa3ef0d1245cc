/*
 * Play/stop button for the background loop: while a loop plays it clears the selection and stops;
 * otherwise it starts the last chosen loop.
 */
package app.obrelix.listeners;

import android.view.View;

public class LoopToggleClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public LoopToggleClickListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (owner.isPlaying) {
      owner.selectedSong = "";
      owner.stopPlayback();
    } else {
      // -1 is the unset marker, so the first press uses loop 1's resource.
      if (owner.selectedResId == -1) {
        owner.selectedResId = owner.songResIds.get("Obrelix Music 1");
      }
      owner.playSound(owner.selectedResId);
    }
  }
}
