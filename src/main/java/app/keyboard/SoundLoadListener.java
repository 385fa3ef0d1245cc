/*
 * Starts a replay once playbackPool reports a loaded sample: it marks the keyboard as playing,
 * hides the activity's progress bar, and launches a PlaybackTask alongside a looping sound.
 */
package app.keyboard;

import android.media.SoundPool;
import android.view.View;
import android.widget.ProgressBar;

import com.seltalio.obrelix.activity.ObrelixActivity;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
	public final KeyboardView keyboard;

	public SoundLoadListener(KeyboardView keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		// Set before the task starts, because doInBackground stops as soon as playing is false.
		this.keyboard.playing = true;
		// The keyboard's context must be an ObrelixActivity, or this cast fails.
		ProgressBar pd = ((ObrelixActivity) this.keyboard.getContext()).progressBar;
		if (pd != null)
			pd.setVisibility(View.GONE);

		this.keyboard.new PlaybackTask().execute();
		this.keyboard.playbackPool.play(this.keyboard.streamId, this.keyboard.volume, this.keyboard.volume, 0, -1, 1f);
	}
}
