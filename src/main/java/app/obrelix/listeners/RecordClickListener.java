/*
 * Record button toggle: one tap starts a fresh recording and a timer from zero, the next hands the
 * notes to the save dialog and hides the timer.
 */
package app.obrelix.listeners;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;

import com.seltalio.obrelix.R;

import app.model.RecordedNote;

import java.util.ArrayList;

public class RecordClickListener implements View.OnClickListener {
  public final MainFragment owner;

  public RecordClickListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Keyboard playback is turned off in both branches.
    owner.recorder.playing = false;
    if (owner.recorder.recording) {
      ArrayList<RecordedNote> recordedNotes = owner.recorder.getSaveRecording();
      // isPlaying is read before showSaveDialog stops the loop, so the dialog learns whether a
      // loop was playing and which.
      MainFragment.showSaveDialog(owner, recordedNotes, owner.isPlaying, owner.selectedResId);
      v.setBackgroundResource(R.mipmap.ic_record);

      if (owner.timer != null) {
        owner.timer.setVisibility(View.INVISIBLE);
        owner.timer.stop();
      }
    } else {
      owner.recorder.recording = true;
      owner.recorder.recordedNotes = new ArrayList<RecordedNote>();
      v.setBackgroundResource(R.mipmap.ic_record1);

      if (owner.timer != null) {
        // Base set to now, so the timer counts recording time from 00:00.
        owner.timer.setBase(SystemClock.elapsedRealtime());
        owner.timer.setTextColor(Color.GRAY);
        owner.timer.setVisibility(View.VISIBLE);
        owner.timer.start();
      }
    }
  }
}
