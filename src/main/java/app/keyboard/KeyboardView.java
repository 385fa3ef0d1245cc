/*
 * A piano keyboard made of a row of 49 white keys with a row of 48 black-key slots laid over it,
 * each key playing its raw sound through one shared SoundPool. Touches reach handleTouch, which
 * stops every key before it sounds the new one and, while recording is on, appends a RecordedNote
 * whose delay is filled in by the next note or by getSaveRecording. PlaybackTask replays a
 * recording by sleeping each note's delay in the background and pressing keys on the UI thread
 * through the same handleTouch path.
 */
package app.keyboard;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.RecordedNote;
import app.obrelix.listeners.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends RelativeLayout
{
	public boolean recording;
	/**
	 * Not created in this class, so it must be set before recording turns on or before
	 * getSaveRecording is called.
	 */
	public ArrayList<RecordedNote> recordedNotes;

	public long lastEventTime;
	public List<Integer> blackKeySounds = new BlackKeySounds(this );
	public List<Integer> whiteKeySounds = new WhiteKeySounds(this );
	public List<BlackKeyButton> blackKeys;
	public List<WhiteKeyButton> whiteKeys;
	public LinearLayout whiteKeyRow;
	public LinearLayout blackKeyRow;
	public float volume = 1f;
	public int streamId;
	public View.OnTouchListener touchListener = new KeyTouchListener(this);
	/**
	 * Set by SoundLoadListener when playback starts; while it is true, user touches are ignored,
	 * and clearing it ends the PlaybackTask loop.
	 */
	public boolean playing = false;
	public PlaybackTask playbackTask;
	/**
	 * maxStreams is 1, so only one key sound plays at a time.
	 */
	public SoundPool keySoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	public SoundPool playbackPool;
	/**
	 * Static, so it is shared by every KeyboardView and read by both key classes when measuring;
	 * updateLayout changes it.
	 */
	public static int keyWidth = 120;

	public KeyboardView(Context context)
	{
		super(context, null, 0);
		this.playbackPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		this.playbackPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		this.blackKeys = new ArrayList<>();
		this.whiteKeys = new ArrayList<>();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

		this.whiteKeyRow = new LinearLayout(this.getContext());
		this.blackKeyRow = new LinearLayout(this.getContext());

		this.whiteKeyRow.setLayoutParams(params);

		RelativeLayout.LayoutParams blackParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// These margins use keyWidth as it stands before updateLayout, which resets them at the
		// end of the constructor.
		blackParams.setMargins((int) (keyWidth*0.4f), 0, 0, keyWidth*3);
		this.blackKeyRow.setLayoutParams(blackParams);

		Log.e("time","start");
		for (final Integer ringId : this.blackKeySounds)
		{
			final BlackKeyButton key = new BlackKeyButton(this.getContext());

			if(ringId != null) {
				// The view id is the raw resource id, so a RecordedNote's viewId finds the key
				// again through findViewById during playback.
				key.setId(ringId);
				key.clipId = ringId;
				key.volume = this.volume;
				key.soundPool = this.keySoundPool;
				key.soundId = this.keySoundPool.load(key.getContext(), ringId, 1);
			}else {
				// INVISIBLE, not GONE, keeps the gap's width so that later black keys stay aligned
				// over the white ones.
				key.setVisibility(View.INVISIBLE);
			}

			key.setOnTouchListener(this.touchListener);

			this.blackKeys.add(key);
			this.blackKeyRow.addView(key);
		}

		for (final Integer ringId : this.whiteKeySounds)
		{
			final WhiteKeyButton key = new WhiteKeyButton(this.getContext());
			// Preload the sounds
			key.load(this.keySoundPool, ringId, this.volume);
			key.setId(ringId);
			key.setOnTouchListener(this.touchListener);

			this.whiteKeys.add(key);
			this.whiteKeyRow.addView(key);
		}
		Log.e("time","stop");

		// The white row is added first, so the black row is drawn and touched on top of it.
		this.addView(this.whiteKeyRow);
		this.addView(this.blackKeyRow);

		updateLayout();
	}

	public void recordNote(int soundId, View view)
	{
		if (this.recording)
		{
			// A note's delay is set when the next note arrives; the last note's when recording
			// stops.
			if (this.recordedNotes.size() > 0)
				this.recordedNotes.get(this.recordedNotes.size() - 1).delay = System.currentTimeMillis() - this.lastEventTime;

			// Example: notes at 1000 and 1400 ms and a stop at 2000 ms end up with delays of 400
			// and 600.
			this.lastEventTime = System.currentTimeMillis();
			this.recordedNotes.add(new RecordedNote(this.lastEventTime, soundId, view.getId()));
		}
	}

	public void handleTouch(View view, MotionEvent motionEvent)
	{
		// Only ACTION_UP and ACTION_DOWN act; moves and cancels are ignored, and views that are
		// not keys are skipped.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			if (!(view instanceof KeyPressable))
				return;
			releaseAll();
			Log.e("KeyBoardView", "click up motion");

		}
		else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (!(view instanceof KeyPressable))
				return;
			// Stopping every key first means a new press cuts off any sound still ringing, whether
			// it came from a touch or from playback.
			releaseAll();

			KeyPressable keyPressView = (KeyPressable) view;
			keyPressView.startSound();

			this.recordNote(keyPressView.getClipId(), view);
			Log.e("KeyBoardView", "click down motion");

		}
	}

	public synchronized void releaseAll()
	{
		for (KeyPressable button : this.blackKeys)
			button.stopSound();
		for (KeyPressable button : this.whiteKeys)
			button.stopSound();
	}

	public void updateLayout()
	{


		// Shrinks by 20 down to a floor of 100: the first call turns the starting 120 into 100,
		// and later calls keep 100. This affects the keys of every KeyboardView.
		if(keyWidth > 100) {
			keyWidth -= 20;
		}else {
			keyWidth=100;
		}


		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.blackKeyRow.getLayoutParams();

		// With keyWidth 100 the row sits 40 pixels in, and with each black key's own margin of 21
		// the first key spans 61 to 141, across the border of the first two white keys.
		lp.setMargins((int) (keyWidth*0.4f), 0, 0, 100);
		this.blackKeyRow.requestLayout();

		for (BlackKeyButton key : this.blackKeys)
		{
			key.requestLayout();
		}

		for (WhiteKeyButton key : this.whiteKeys)
		{
			key.requestLayout();
		}
	}

	/**
	 * Turns recording off and hands over the list itself, not a copy. The last note lasts until
	 * the stop.
	 */
	public ArrayList<RecordedNote> getSaveRecording()
	{
		// Recording is turned off before the last delay is closed, so no later touch is appended
		// to the list handed out.
		this.recording = false;
		if (this.recordedNotes.size() > 0)
			this.recordedNotes.get(this.recordedNotes.size() - 1).delay = System.currentTimeMillis() - this.lastEventTime;

		return this.recordedNotes;
	}

	public class PlaybackTask extends AsyncTask<Void, Integer, Void>
	{
		@Override
		public Void doInBackground(Void... pos)
		{
			// Sleeps for each note's delay, so the last note sounds until the recording's stop, and
			// stops early once playing turns false.
			for (int i = 0; i < recordedNotes.size(); i++)
			{
				if (!playing)
					break;

				RecordedNote ni = recordedNotes.get(i);
				// The index goes to onProgressUpdate on the UI thread before the sleep, so the
				// note sounds for its whole delay.
				publishProgress(i);

				try
				{
					Thread.sleep(ni.delay);
				}
				catch (InterruptedException e)
				{
					// An interrupt only cuts this note short; the loop goes on to the next one.
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		public void onPreExecute()
		{
			 super.onPreExecute();
		}

		@Override
		public void onProgressUpdate(Integer... pos)
		{
			super.onProgressUpdate(pos);

			// Releases the previous key, then presses the current one; onPostExecute releases the
			// final note.
			if (pos[0] < recordedNotes.size())
			{
				if (pos[0] > 0)
				{
					// Here we should de-press the last note we played
					RecordedNote lastn = recordedNotes.get(pos[0] - 1);
					// Calls handleTouch directly, so KeyTouchListener's check on playing does not
					// block playback's own presses.
					Button b = findViewById(lastn.viewId);

					b.setPressed(false);
					handleTouch(b, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
				}

				RecordedNote ni = recordedNotes.get(pos[0]);
				// Keeps the replayed presses from being recorded again through handleTouch.
				recording = false;

				Button b = findViewById(ni.viewId);
				b.setPressed(true);
				handleTouch(b, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			}
		}

		@Override
		public void onPostExecute(Void a)
		{
			super.onPostExecute(a);
			playing = false;
			playbackPool.stop(streamId);

			// Unpresses every key used by the recording, since the final one is still held.
			for (int i = 0; i < recordedNotes.size(); i++)
			{
				RecordedNote ni = recordedNotes.get(i);
				Button b = findViewById(ni.viewId);
				b.setPressed(false);
				handleTouch(b, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			}

			MainFragment.defaultSongName = "";
			Log.e("KeyBoardView", "play back complete");
		}

		@Override
		public void onCancelled()
		{
			super.onCancelled();
			// Unlike onPostExecute, this leaves pressed keys and the song name as they are.
			playing = false;
			playbackPool.stop(streamId);
			Log.e("KeyBoardView", "play back cancel");
		}
	}
}
