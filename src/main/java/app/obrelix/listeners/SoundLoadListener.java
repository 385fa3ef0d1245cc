/*
 * When a load finishes, hides the progress bar and plays soundId looping forever (-1) at normal
 * rate and the fragment's volume; sampleId and status are ignored.
 */
package app.obrelix.listeners;

import android.media.SoundPool;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
  public final MainFragment owner;

  public SoundLoadListener(MainFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    owner.hideProgress();
    owner.soundPool.play(owner.soundId, owner.volume, owner.volume, 0, -1, 1f);
  }
}
