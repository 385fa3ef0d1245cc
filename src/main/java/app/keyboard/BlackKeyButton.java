/*
 * A black piano key: a button whose width and left margin follow the shared KeyboardView.keyWidth,
 * and that plays or stops one SoundPool sample. KeyboardView sets clipId, volume, soundPool and
 * soundId before use; while soundPool stays null, as for the invisible gap keys, both start and
 * stop do nothing.
 */
package app.keyboard;

import android.content.Context;
import android.media.SoundPool;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.seltalio.obrelix.R;

public class BlackKeyButton extends AppCompatButton implements KeyPressable
{

	public int clipId;
	public float volume;
	public int soundId;
	public int streamId;
	public SoundPool soundPool;

	public BlackKeyButton(Context context)
	{
		super(context, null, R.attr.buttonStyle);
		setup();
	}

	@Override
	public void startSound()
	{
		// Plays once (loop 0) at normal rate and keeps the stream id so stopSound can stop this
		// stream.
		if (soundPool != null)
			streamId = soundPool.play(soundId, volume, volume, 0, 0, 1f);
	}

	@Override
	public void stopSound()
	{
		if (soundPool != null)
		{
			soundPool.stop(streamId);
			Log.e("KeyWhite", "stop " + soundId);
		}
	}

	public final void setup()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Example with keyWidth 100: a margin of 21 plus a width of 80 makes a 101-pixel slot,
		// matching a white key's 100 plus its 1-pixel right margin.
		params.setMargins((int) (KeyboardView.keyWidth*0.2f) + 1, 0, 0, 0);
		this.setLayoutParams(params);
		this.setBackgroundResource(R.drawable.black_key_bg);
	}


	@Override
	public int getClipId()
	{
		return this.clipId;
	}

	public int getViewId()
	{
		return this.getId();
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpect) {


		final int width = (int) (KeyboardView.keyWidth*0.8f);

		Log.d("BlackKeyButtonView", "onMeasure called");


		// Width derived from the key size, height as proposed
		setMeasuredDimension(
				width,
				MeasureSpec.getSize(heightMeasureSpect));

		// Re-applies the margin from the current keyWidth, because setup ran with the value at
		// construction: 120 before the first updateLayout gives 25 instead of 21.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins((int) (KeyboardView.keyWidth*0.2f) + 1, 0, 0, 0);

		this.setLayoutParams(params);
	}

	public void setVolume(float vol)
	{
		volume = vol;
	}
}
