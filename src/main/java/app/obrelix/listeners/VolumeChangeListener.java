/*
 * Volume bar handler: each progress change, from the user or from code, sets the system music
 * stream to that index. Flags are 0, so no system volume panel appears; touch start and stop need
 * nothing.
 */
package app.obrelix.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
  public final MainFragment owner;

  public VolumeChangeListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
