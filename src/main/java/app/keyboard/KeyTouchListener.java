/*
 * Forwards touches on keys to KeyboardView.handleTouch unless a playback is running.
 */
package app.keyboard;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class KeyTouchListener implements View.OnTouchListener
{
	public final KeyboardView keyboard;

	public KeyTouchListener(KeyboardView keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		// During playback the touch is consumed and ignored.
		if (this.keyboard.playing)
			return true;
		this.keyboard.handleTouch(view, motionEvent);
		Log.e("KeyBoardView", "ontouch listener");

		// Returning false lets the button's own handling, such as its pressed state, run too.
		return false;
	}
}
