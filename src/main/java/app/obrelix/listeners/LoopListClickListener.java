/*
 * Opens the loop picker. It fills the shared loop adapter with numbered loop names, marks the one
 * equal to selectedSong as playing, and shows it through the activity.
 */
package app.obrelix.listeners;

import android.view.View;

import app.model.Song;
import app.playlist.RecordingAdapter;
import com.seltalio.obrelix.activity.ObrelixActivity;

import java.util.ArrayList;

public class LoopListClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public LoopListClickListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (owner.songListAdapter == null) {
      owner.songListAdapter = new RecordingAdapter(new ArrayList<Song>(), false);
    }
    ArrayList<Song> songs = new ArrayList<Song>();
    // i runs 1 to 49, giving 49 rows whose names match the songResIds keys.
    for (int i = 1; i < 50; i++) {
      Song s = new Song();
      s.name = "Obrelix Music " + i;
      if (s.name.equalsIgnoreCase(owner.selectedSong)) {
        s.playing = true;
      }
      songs.add(s);
    }
    owner.songListAdapter.items.clear();
    owner.songListAdapter.items.addAll(songs);
    // notifies the adapter's observers that the data changed
    owner.songListAdapter.notifyDataSetChanged();
    ((ObrelixActivity) owner.getActivity()).showSavedList(owner.songListAdapter);
    // Row toggles go to PlayListListener; the adapter is reused, so this replaces the previous
    // listener.
    owner.songListAdapter.listener = new PlayListListener(owner);
  }
}
