/*
 * Handles rows of the loop picker: selecting plays the row's mapped loop, deselecting stops
 * playback, and the list closes either way.
 */
package app.obrelix.listeners;

import android.util.Log;

import app.playlist.RecordingAdapter;
import com.seltalio.obrelix.activity.ObrelixActivity;

public class PlayListListener implements RecordingAdapter.ItemActionListener {
  public final MainFragment owner;

  public PlayListListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onPlayToggled(int position, String item, boolean selected) {
    Log.e("ObrelixActivity", "selected item : " + item + " play " + selected);
    if (selected) {
      owner.selectedSong = item;
      // item must be a songResIds key; the looked-up id is unboxed for playSound.
      owner.playSound(owner.songResIds.get(item));
    } else {
      owner.selectedSong = "";
      owner.stopPlayback();
    }
    ((ObrelixActivity) owner.getActivity()).hideSavedList();
  }

  @Override
  public void onDelete(int position, String item) {
    ((ObrelixActivity) owner.getActivity()).hideSavedList();
  }
}
