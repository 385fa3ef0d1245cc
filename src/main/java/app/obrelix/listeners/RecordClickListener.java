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

  /**
   * Toggles recording. Playback of the recorder is cleared first. Stopping hands the notes, the
   * current loop state and the resource to the save dialog; starting resets the note list and
   * restarts the timer from zero.
   */
  @Override
  public void onClick(View v) {
    MainFragment fragment = owner;
    fragment.recorder.playing = false;
    if (fragment.recorder.recording) {
      ArrayList<RecordedNote> recordedNotes = fragment.recorder.getSaveRecording();
      // isPlaying and selectedResId are captured now, because showSaveDialog stops playback.
      MainFragment.showSaveDialog(fragment, recordedNotes, fragment.isPlaying, fragment.selectedResId);
      v.setBackgroundResource(R.mipmap.ic_record);

      if (fragment.timer != null) {
        fragment.timer.setVisibility(View.INVISIBLE);
        fragment.timer.stop();
      }
    } else {
      // Any earlier unsaved notes are discarded when a new recording starts.
      fragment.recorder.recording = true;
      fragment.recorder.recordedNotes = new ArrayList<RecordedNote>();
      v.setBackgroundResource(R.mipmap.ic_record1);

      if (fragment.timer != null) {
        fragment.timer.setBase(SystemClock.elapsedRealtime());
        fragment.timer.setTextColor(Color.GRAY);
        fragment.timer.setVisibility(View.VISIBLE);
        fragment.timer.start();
      }
    }
  }
}
