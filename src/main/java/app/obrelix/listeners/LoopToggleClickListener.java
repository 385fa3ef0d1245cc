package app.obrelix.listeners;

import android.view.View;

public class LoopToggleClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public LoopToggleClickListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    MainFragment fragment = owner;
    // Stop clears the selection; play resumes the last chosen loop, or loop 1 by default.
    if (fragment.isPlaying) {
      fragment.selectedSong = "";
      fragment.stopPlayback();
    } else {
      if (fragment.selectedResId == -1) {
        fragment.selectedResId = fragment.songResIds.get("Obrelix Music 1");
      }
      fragment.playSound(fragment.selectedResId);
    }
  }
}
