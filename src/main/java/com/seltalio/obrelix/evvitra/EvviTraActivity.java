/*
 * Toggles microphone recording on the drum set screen. Starting resets the count and creates a
 * RecordingSaver sized by the platform's minimum 8000 Hz mono 16-bit buffer. It then runs an
 * AsyncTask that opens the raw file, starts a RecordingSecondsCounter thread and loops reading the
 * microphone into the saver. Stopping only clears the volatile running flag, which the reading
 * loop polls. The static handler on the main looper carries time-text updates from the counter
 * thread to the views.
 */
package com.seltalio.obrelix.evvitra;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.evvitra.timer.RecordingSecondsCounter;
import app.evvitra.timer.RecordingSaver;

import com.seltalio.obrelix.R;

import java.io.IOException;

/**
 * Drum set screen: records the microphone while the elapsed seconds count up, then saves the
 * recording through RecordingSaver when recording stops.
 */
public class EvviTraActivity extends AppCompatActivity {
    /**
     * Static, so each created screen replaces it; anything posted through it runs on the main
     * thread.
     */
    public static Handler handler;
    /**
     * Volatile because the UI thread writes it while background threads read it to decide when to
     * stop.
     */
    public volatile boolean running = false;
    /**
     * Reset on the UI thread and read from the counter thread; updateElapsedTime copies it before
     * posting.
     */
    public volatile int seconds = 0;
    public RecordingSaver saver;
    public ImageView saveIcon;
    public ImageButton recordButton;
    public TextView timeText;
    public RecordingTimerTask timerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra);
        handler = new Handler(Looper.getMainLooper());
        saveIcon = findViewById(R.id.save_icon);
        timeText = findViewById(R.id.mpRecTime);
        recordButton = findViewById(R.id.record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running) {
                    // The timer thread sees the flag and saves on the handler's thread.
                    running = false;
                    recordButton.setImageResource(R.mipmap.ic_record);
                } else {
                    running = true;
                    // Reset before the new task starts, so a second recording counts from zero.
                    seconds = 0;
                    timeText.setText("00:00");
                    recordButton.setImageResource(R.mipmap.ic_record1);
                    Animation animation = AnimationUtils.loadAnimation(EvviTraActivity.this, R.anim.zoom_in);
                    animation.setRepeatCount(Animation.INFINITE);
                    saveIcon.startAnimation(animation);
                    // A new saver for each recording, so each gets its own timestamped output
                    // path; the task also uses this buffer size as the length of its sample array.
                    saver = new RecordingSaver(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
                    timerTask = new RecordingTimerTask();
                    timerTask.execute();
                }
            }
        });
    }

    /**
     * Called from the timer thread; shows the elapsed time as mm:ss on the UI thread.
     */
    public void updateElapsedTime() {
        // Copied before posting so the text shows the value at call time even if the count moves
        // on first; for example 75 seconds shows 01:15.
        final int elapsed = seconds;
        handler.post(new Runnable() {
            public void run() {
                timeText.setText(String.format("%02d:%02d", elapsed / 60, elapsed % 60));
            }
        });
    }

    /**
     * Starts the seconds timer on its own thread, then writes microphone samples to the saver
     * until recording stops.
     */
    public class RecordingTimerTask extends AsyncTask<Void, Void, Void> {
        /**
         * Explicit reference to the enclosing screen, read by the background loop and handed to
         * the seconds counter.
         */
        public final EvviTraActivity owner = EvviTraActivity.this;

        @Override
        public Void doInBackground(Void... voids) {
            // Read once, so this run keeps writing to the saver it began with even if a later
            // start replaces owner.saver.
            RecordingSaver recordingSaver = owner.saver;
            short[] samples = new short[recordingSaver.bufferSize];
            try {
                // A failed open is only printed: rawOut stays null, so every write does nothing
                // and save returns false.
                recordingSaver.open();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The counter starts on its own thread before the microphone opens, so counting and
            // reading run side by side.
            new Thread(new RecordingSecondsCounter(this, owner)).start();
            // Same rate, channel and encoding that save writes into the WAV header (8000 Hz, mono,
            // 16-bit), so samples go to the file unconverted.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordingSaver.bufferSize);
            audioRecord.startRecording();
            while (owner.running && !isCancelled()) {
                int read = audioRecord.read(samples, 0, samples.length);
                // Zero or a negative error code writes nothing, and the loop tries again while
                // recording is still on.
                if (read <= 0) continue;
                try {
                    recordingSaver.write(samples, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs once the flag drops or the task is cancelled, freeing the microphone for the
            // next recording.
            audioRecord.stop();
            audioRecord.release();
            return null;
        }
    }
}
