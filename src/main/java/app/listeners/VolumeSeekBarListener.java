package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * The keyboard screen's volume bar sets the music stream volume, one step per progress unit.
 */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ObrelixActivity owner;

    public VolumeSeekBarListener(ObrelixActivity owner) {
        this.owner = owner;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used unchanged as the volume index, so progress 3 sets volume 3. Flags 0
        // shows no system volume panel. This also fires for setProgress calls, since fromUser is
        // not checked.
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
