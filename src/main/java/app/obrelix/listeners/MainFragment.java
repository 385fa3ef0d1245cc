/*
 * Drives the keyboard screen: it records notes through the activity's keyboard view, plays one
 * looping backing track through a SoundPool, and lists saved recordings kept as JSON in shared
 * preferences. Setup runs in stages: onCreateView inflates the layout and binds the volume bar,
 * and onResume starts WaitForViewTask. That task waits for the activity's viewReady flag, then
 * posts ScrollMeasureRunnable to run setupViews, which wires every button. The listener classes
 * read and write this fragment's public fields directly, so isPlaying, selectedSong, selectedResId
 * and soundId are shared state. playSound only starts a load; SoundLoadListener begins the looped
 * playback.
 */
package app.obrelix.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.AppState;
import app.keyboard.KeyboardView;
import app.model.RecordedNote;
import app.model.Song;
import app.playlist.RecordingAdapter;
import com.google.gson.Gson;
import com.seltalio.obrelix.R;
import com.seltalio.obrelix.activity.ObrelixActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFragment extends Fragment {

  /**
   * Recording name, compared ignoring case, that loadRecordings marks as playing; static, so every
   * instance shares it.
   */
  public static String defaultSongName = "";

  public AudioManager audioManager;
  public KeyboardView recorder;
  public HorizontalScrollView keyScroll;
  public Button playListButton, loopListButton, likeButton, loopToggleButton, shareButton, recordStopButton, rateButton;
  public SoundPool soundPool;
  /**
   * Loop picked in the list, matched ignoring case to mark its row; empty means none.
   */
  public String selectedSong = "";
  /**
   * Id returned by the latest soundPool.load; SoundLoadListener plays it and stopPlayback pauses
   * and stops with it.
   */
  public int soundId;
  /**
   * Turns true as soon as playSound starts a load, before any audio is heard.
   */
  public boolean isPlaying = false;
  public Chronometer timer;
  public AdView adView;
  /**
   * Pixels the key strip can scroll, written by ScrollMeasureRunnable; stays 1 until that runs.
   */
  public int scrollRange = 1;
  public SeekBar scrollSeekBar, volumeSeekBar;
  public View rootView;
  /**
   * Saved-recordings adapter, created once by loadRecordings and trimmed by
   * DeleteRecordingListener.
   */
  public RecordingAdapter recordListAdapter;
  /**
   * Loop-picker adapter, created once by LoopListClickListener.
   */
  public RecordingAdapter songListAdapter;
  /**
   * -1 means no loop has been chosen yet; the loop toggle then falls back to "Obrelix Music 1".
   */
  public int selectedResId = -1;
  /**
   * Left and right gain handed to SoundPool.play, where 1 is full level.
   */
  public float volume = 1;

  /**
   * Kept so onDestroy can cancel the wait.
   */
  public WaitForViewTask waitTask;

  /**
   * Display names map to raw loop resources. The loop list builds names "Obrelix Music 1" to
   * "49", so every key here must match that pattern or lookups return null.
   */
  public HashMap<String, Integer> songResIds = new HashMap<String, Integer>() {
    {
      put("Obrelix Music 1", R.raw.l1);
      put("Obrelix Music 2", R.raw.l2);
      put("Obrelix Music 3", R.raw.l3);
      put("Obrelix Music 4", R.raw.l4);
      put("Obrelix Music 5", R.raw.l5);
      put("Obrelix Music 6", R.raw.l6);
      put("Obrelix Music 7", R.raw.l7);
      put("Obrelix Music 8", R.raw.l8);
      put("Obrelix Music 9", R.raw.l9);
      put("Obrelix Music 10", R.raw.l10);
      put("Obrelix Music 11", R.raw.l11);
      put("Obrelix Music 12", R.raw.l12);
      put("Obrelix Music 13", R.raw.l13);
      put("Obrelix Music 14", R.raw.l14);
      put("Obrelix Music 15", R.raw.l15);
      put("Obrelix Music 16", R.raw.l16);
      put("Obrelix Music 17", R.raw.l17);
      put("Obrelix Music 18", R.raw.l18);
      put("Obrelix Music 19", R.raw.l19);
      put("Obrelix Music 20", R.raw.l20);
      put("Obrelix Music 21", R.raw.l21);
      put("Obrelix Music 22", R.raw.l22);
      put("Obrelix Music 23", R.raw.l23);
      put("Obrelix Music 24", R.raw.l24);
      put("Obrelix Music 25", R.raw.l25);
      put("Obrelix Music 26", R.raw.l26);
      put("Obrelix Music 27", R.raw.l27);
      put("Obrelix Music 28", R.raw.l28);
      put("Obrelix Music 29", R.raw.l29);
      put("Obrelix Music 30", R.raw.l30);
      put("Obrelix Music 31", R.raw.bhajani_beats_1);
      put("Obrelix Music 32", R.raw.bhajani_beats_2);
      put("Obrelix Music 33", R.raw.bhajani_beats_3);
      put("Obrelix Music 34", R.raw.dadra_beats_1);
      put("Obrelix Music 35", R.raw.dadra_beats_2);
      put("Obrelix Music 36", R.raw.dadra_beats_3);
      put("Obrelix Music 37", R.raw.deepchandi_beats_1);
      put("Obrelix Music 38", R.raw.deepchandi_beats_2);
      put("Obrelix Music 39", R.raw.deepchandi_beats_3);
      put("Obrelix Music 40", R.raw.kaharwa_beats_1);
      put("Obrelix Music 41", R.raw.kaharwa_beats_2);
      put("Obrelix Music 42", R.raw.kaharwa_beats_3);
      put("Obrelix Music 43", R.raw.kaharwa_beats_4);
      put("Obrelix Music 44", R.raw.kaharwa_beats_5);
      put("Obrelix Music 45", R.raw.kaharwa_beats_6);
      put("Obrelix Music 46", R.raw.roopak_beats_1);
      put("Obrelix Music 47", R.raw.roopak_beats_2);
      put("Obrelix Music 48", R.raw.roopak_beats_3);
      put("Obrelix Music 49", R.raw.roopak_beats_4);
    }
  };

  /**
   * Must run once, after rootView is inflated and the activity's keyboardView exists.
   */
  public static void setupViews(MainFragment fragment) {
    // Up to 100 simultaneous streams on the music stream, the one the volume bar controls.
    fragment.soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
    fragment.soundPool.setOnLoadCompleteListener(new SoundLoadListener(fragment));
    fragment.keyScroll = fragment.rootView.findViewById(R.id.key_scroll);
    fragment.scrollSeekBar = fragment.rootView.findViewById(R.id.scroll_seek_bar);
    fragment.recordStopButton = fragment.rootView.findViewById(R.id.record_stop_bt);
    fragment.playListButton = fragment.rootView.findViewById(R.id.play_list_bt);
    fragment.shareButton = fragment.rootView.findViewById(R.id.share_bt);
    fragment.rateButton = fragment.rootView.findViewById(R.id.rate_bt);
    fragment.loopListButton = fragment.rootView.findViewById(R.id.loop_list_bt);
    fragment.likeButton = fragment.rootView.findViewById(R.id.btnlike);
    fragment.loopToggleButton = fragment.rootView.findViewById(R.id.loop_start_stop_bt);
    fragment.recorder = ((ObrelixActivity) fragment.getActivity()).keyboardView;
    fragment.timer = fragment.rootView.findViewById(R.id.piano_timer);

    // A HorizontalScrollView holds one child and a view can have only one parent, so a second
    // setupViews call throws here.
    fragment.keyScroll.addView(fragment.recorder);
    // Scroll bar progress runs 0 to 100.
    fragment.scrollSeekBar.setMax(100);

    fragment.rateButton.setOnClickListener(new RateClickListener(fragment));
    fragment.shareButton.setOnClickListener(new ShareClickListener(fragment));
    fragment.recordStopButton.setOnClickListener(new RecordClickListener(fragment));
    fragment.playListButton.setOnClickListener(new PlayListClickListener(fragment));
    fragment.loopListButton.setOnClickListener(new LoopListClickListener(fragment));
    fragment.likeButton.setOnClickListener(new LikeClickListener(fragment));
    fragment.loopToggleButton.setOnClickListener(new LoopToggleClickListener(fragment));
    fragment.rootView.findViewById(R.id.zoom_in_bt).setOnClickListener(new ZoomInClickListener(fragment));
    fragment.rootView.findViewById(R.id.zoom_out_bt).setOnClickListener(new ZoomOutClickListener(fragment));

    fragment.keyScroll.setOnTouchListener(new ConsumeTouchListener(fragment));

    fragment.adView = fragment.rootView.findViewById(R.id.ad_view);
    b.c.b.a.a.e adRequest = new b.c.b.a.a.e.a_2().a();
    fragment.adView.a(adRequest);
    fragment.adView.setAdListener(new BannerAdListener(fragment));
    fragment.scrollSeekBar.setOnSeekBarChangeListener(new ScrollSeekListener(fragment));

    // In start mode the saved list opens at once; in every mode the progress bar ends hidden.
    if(AppState.keyboardStartMode.equals("start")){
      fragment.loadRecordings();
      fragment.hideProgress();
    }else if(AppState.keyboardStartMode.equals("harmo")){
      fragment.hideProgress();
    }
    fragment.hideProgress();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_main, container, false);

    // The progress bar shown here stays up until setupViews hides it.
    ProgressBar progressBar = ((ObrelixActivity) getActivity()).progressBar;
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

    // Failures here are printed and swallowed, so the view is still returned.
    try {
      volumeSeekBar = rootView.findViewById(R.id.vol);
      audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
      // The bar uses the stream's own units, e.g. max 15 with current 7 puts it at 7 of 15, so
      // VolumeChangeListener passes progress straight through.
      volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
      volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
      volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this)
      );
    } catch (Exception e) {
      e.printStackTrace();

    }
    return rootView;
  }

  // Waits in the background until the activity reports its keyboard view as ready.
  public class WaitForViewTask extends AsyncTask<Void, Void, Void> {
    final MainFragment owner = MainFragment.this;

    @Override
    public Void doInBackground(Void... voids) {
      // Polls every 200 ms off the main thread until the activity sets viewReady or the task is
      // cancelled. There is no timeout.
      while (!isCancelled() && !((ObrelixActivity) getActivity()).viewReady) {
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      Log.e("MainFragment", "get view in fragment");
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      super.onPostExecute(result);
      // Runs on the UI thread; setup and measuring are queued on the root view one second later.
      rootView.postDelayed(new ScrollMeasureRunnable(this), 1000);
    }
  }

  public void hideProgress() {
    ProgressBar progressBar = ((ObrelixActivity) getActivity()).progressBar;
    // The activity may have no progress bar.
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // recorder stays null until setupViews runs, so only resumes before setup start the wait task.
    if (recorder == null) {
      waitTask = new WaitForViewTask();
      waitTask.execute();
    }
    ((ObrelixActivity) getActivity()).hideSystemUi();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (waitTask != null) {
      if (!waitTask.isCancelled()) {
        // cancel(true) interrupts the 200 ms sleep; the loop then sees isCancelled and exits.
        waitTask.cancel(true);
      }
    }
    if (soundPool != null) {
      // Frees the loaded sounds; playSound cannot use the pool after this.
      soundPool.release();
    }
  }

  @Override
  public void onStop() {
    // Stops the loop before the fragment leaves the screen, so it does not keep playing in the
    // background.
    stopPlayback();
    super.onStop();
  }

  public final void loadRecordings() {
    // Does nothing while recording; recorder must already be set by setupViews.
    if (!recorder.recording) {

      SharedPreferences recordPrefs = getActivity().getSharedPreferences("com.seltalio.obrelix", Context.MODE_PRIVATE);
      ArrayList<String> recordings = new Gson().fromJson(recordPrefs.getString("recordKeys", ""), ArrayList.class);
      if (recordings == null) {
        recordings = new ArrayList<String>();
      }

      if (recordings.size() > 0) {

        ArrayList<Song> songs = new ArrayList<Song>();
        for (String item : recordings) {
          Song s = new Song();
          s.name = item;
          // E.g. defaultSongName "Take1" marks a stored "take1" row as playing.
          if (item.equalsIgnoreCase(defaultSongName)) {
            s.playing = true;
          }
          songs.add(s);
        }
        if (recordListAdapter == null) {
          // Built once with true, where the loop picker passes false.
          recordListAdapter = new RecordingAdapter(new ArrayList<Song>(), true);
        }
        recordListAdapter.items.clear();
        recordListAdapter.items.addAll(songs);
        // notifies the adapter's observers that the data changed
        recordListAdapter.notifyDataSetChanged();
        ((ObrelixActivity) getActivity()).showSavedList(recordListAdapter);
        // Row actions go to RecordActionHandler, replacing any earlier listener.
        recordListAdapter.listener = new RecordActionHandler(this);

      } else {
        Toast.makeText(getActivity(), "No Recordind Found, Please Record", Toast.LENGTH_LONG).show();
      }
    }
  }

  public final void stopPlayback() {
    try {
      // Cleared first, so the flag is false even if the rest throws, as it does before setupViews
      // when soundPool is null.
      isPlaying = false;
      soundPool.pause(soundId);
      soundPool.stop(soundId);
      loopToggleButton.setBackgroundResource(R.mipmap.ic_volume_off);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Replaces any playing loop: the old one stops, the new resource loads, and the progress bar
   * shows until SoundLoadListener hides it.
   */
  public final void playSound(int resId) {
    stopPlayback();
    selectedResId = resId;
    isPlaying = true;

    ProgressBar progressBar = ((ObrelixActivity) getActivity()).progressBar;
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

    // Loads the resource again on every call; the new id replaces soundId for the load callback.
    soundId = soundPool.load(getActivity(), resId, 1);
    loopToggleButton.setBackgroundResource(R.mipmap.ic_volume);
  }

  /**
   * backPlay and resId come from the caller before this stops the loop, and pass on to
   * SaveRecordListener with the notes.
   */
  public static void showSaveDialog(MainFragment fragment, ArrayList<RecordedNote> recordedNotes, boolean backPlay, int resId) {

    if (recordedNotes.size() > 0) {
      fragment.selectedSong = "";
      fragment.stopPlayback();
      final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(fragment.getActivity());
      LayoutInflater li = LayoutInflater.from(fragment.getActivity());
      View view = li.inflate(R.layout.save_file_layout, null);
      EditText saveET = view.findViewById(R.id.save_recording_et);
      saveET.setSingleLine(true);
      // Back press and outside taps cannot dismiss it, so only Save or Cancel close it.
      alertDialog.setCancelable(false);

      alertDialog.setView(view);

      alertDialog.setPositiveButton("Save", new SaveRecordListener(fragment, saveET, recordedNotes, backPlay, resId));
      alertDialog.setNegativeButton("Cancel", new ExitDialogListener(fragment));
      alertDialog.setOnDismissListener(new DialogDismissListener(fragment));

      alertDialog.show();
    } else {
      Toast.makeText(fragment.getActivity(), "No Recorded Found, Please Record", Toast.LENGTH_LONG).show();
    }
    ((ObrelixActivity) fragment.getActivity()).hideSystemUi();
  }

}
