/*
 * A white piano key: a button keyWidth pixels wide and as tall as its parent proposes, which plays
 * or stops one SoundPool sample. KeyboardView calls load once per key with the shared pool; load
 * stores the pool, volume and resource id, starts loading the sample and labels the key.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.seltalio.obrelix.R;

public class WhiteKeyButton extends AppCompatButton implements KeyPressable
{

	public int clipId;
	public float volume;
	public int soundId;
	public int streamId;
	public SoundPool soundPool;


	public WhiteKeyButton(Context context)
	{
		super(context, null, R.attr.buttonStyle);
		this.setup();
	}

	private void setTextAccordingToRes(Integer id )
	{
		String text = null;
		// The switch unboxes id, so a null id would throw; every key, labelled or not, gets black
		// text aligned to the bottom.
		switch (id)
		{
		case R.raw.c1:
			text = "C1";
			break;
		case R.raw.c2:
			text = "C2";
			break;
		case R.raw.c3:
			text = "C3";
			break;
		case R.raw.c4:
			text = "C4";
			break;
		case R.raw.c5:
			text = "C5";
			break;
		case R.raw.c6:
			text = "C6";
			break;
		case R.raw.c7:
			text = "C7";
			break;

		default:
			break;
		}

		// Only the C keys get a label
		if (text != null)
			this.setText(text);
		this.setTextColor(Color.BLACK);
		this.setGravity(Gravity.BOTTOM);

	}

	@Override
	public void startSound()
	{
		// Plays once at normal rate and keeps the stream id for stopSound.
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

		// The 1-pixel right margin gives each white slot keyWidth + 1 pixels, which the black key
		// slots match.
		params.setMargins(0, 0, 1, 5);
		this.setLayoutParams(params);
		this.setBackgroundResource(R.drawable.white_key_bg);
		this.setTextSize(10);
	}

	public void load(SoundPool keyPressPool, Integer ringId, float vol)
	{
		this.clipId = ringId;
		this.volume = vol;
		this.soundPool = keyPressPool;
		// SoundPool.load returns a sample id at once while loading goes on in the background;
		// startSound plays that id.
		this.soundId = keyPressPool.load(this.getContext(), ringId, 1);
		this.setTextAccordingToRes(ringId);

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


		// The proposed width is ignored, so every white key is exactly keyWidth wide.
		final int width = KeyboardView.keyWidth;

		// Width from the key size, height as proposed
		setMeasuredDimension(
				width,
				MeasureSpec.getSize(heightMeasureSpect));
	}

	/**
	 * Takes effect only at the next startSound.
	 */
	public void setVolume(float vol)
	{
		volume = vol;
	}




}
