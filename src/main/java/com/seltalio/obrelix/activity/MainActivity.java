/*
 * Runs a drum-pad screen where touching six images or two larger images plays samples from a
 * SoundPool with a zoom animation, and a record button captures the microphone into a WAV file in
 * the background. Recording state is shared through the volatile recording flag and recordSeconds:
 * the button handler sets them on the main thread, and RecordingTask loops until the flag clears,
 * then closes its raw PCM temp file and converts it with WavFiles. Timer text is posted through
 * the static mainHandler so it is always set on the main looper. A lock icon toggles lock task
 * mode, and key presses while locked are kept from default handling. The files icon calls g() on
 * interstitialAd when a() returns true; otherwise it opens the records screen directly.
 */
package com.seltalio.obrelix.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.AppState;
import app.obrelix.common.recording.RecordingFiles;
import app.obrelix.common.recording.WavFiles;
import app.obrelix.common.tasks.RecordTimer;
import b.c.b.a.a.c;
import b.c.b.a.a.e;
import b.c.b.a.a.k;

import com.seltalio.obrelix.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("WrongConstant")
public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate and given the id string from resources, then passed a request by
     * loadInterstitialAd; the files icon checks a() on it before calling g().
     */
    public k interstitialAd;
    /**
     * At most one task is kept here: starting a new recording cancels the previous task before
     * this field is replaced.
     */
    public RecordingTask recordingTask = null;
    /**
     * Holds the paths of the latest recording; each new start deletes that recording's output file
     * and replaces this with a fresh instance.
     */
    public RecordingFiles recorder = null;
    /**
     * Written on the main thread by the record button and read on each pass of the RecordingTask
     * loop; volatile makes a stop visible there, so the loop ends on its next check.
     */
    public volatile boolean recording = false;
    public TextView recordTimeText;
    public MediaPlayer mediaPlayer = null;
    public AudioManager audioManager;
    public SoundPool soundPool;
    public boolean soundsLoaded=false;
    /**
     * Read once in onCreate from the music stream and not refreshed, so volumeRatio stays fixed
     * for the life of this screen.
     */
    public float savedVolume;
    public float volumeRatio; // volume relative to the maximum media volume
    public float maxVolume;
    /**
     * Reset in onCreate and increased by each play made after samples have loaded.
     */
    public int soundCount;
    public ImageView lockImage;
    public ImageView imageViewA, imageViewB,imageViewC,imageViewD,imageViewE,imageViewF, filesImage,tablaBigImage,tablaSmallImage;
    public ImageButton recordButton;
    public Animation tablaBigAnim,tablaSmallAnim,imageViewAAnim,imageViewBAnim,imageViewCAnim,imageViewDAnim,imageViewEAnim,imageViewFAnim;
    /**
     * Reset to zero by the record button on both start and stop; volatile because it is read
     * inside a Runnable posted to the main looper.
     */
    public volatile int recordSeconds=0;
    /**
     * Static and reassigned on every onCreate; it is bound to the main looper, so posts from any
     * thread run on the UI thread.
     */
    public static Handler mainHandler;
    @Override
    public void onBackPressed() {
        BackPressHelper.handle();

        soundPool.release();

        startActivity(new Intent(getApplicationContext(), Activity_Obrelix_Main.class));
    }
    /**
     * Safe to call from a background thread because the text is set only inside a Runnable run on
     * the main looper; recording is checked at run time, so a post that lands after a stop leaves
     * the text unchanged.
     */
    public synchronized void updateRecordTimer() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (recording) {
                        // Update recording timer
                        int min = recordSeconds / 60;
                        // Example: 125 seconds gives min 2 and sec 125 - 120 = 5, shown as
                        // "02:05"; 59 seconds gives min 0 and sec 59, shown as "00:59".
                        int sec = recordSeconds;
                        if (min > 0) sec = recordSeconds - (min * 60);
                        // Only values under 10 get a leading zero, so 100 minutes or more shows
                        // three digits.
                        String gMin = min < 10 ? "0" + min : Integer.toString(min);
                        String gSec = sec < 10 ? "0" + sec : Integer.toString(sec);
                        recordTimeText.setText(gMin + ":" + gSec);
                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * Captures microphone audio into a raw temp file on a background thread while recording is
     * true, then turns it into a WAV at the output path and deletes the temp file.
     */
    public class RecordingTask extends AsyncTask<RecordingFiles, Void, Void> {
        /**
         * The same folder name is passed to both path builders, so the temp file and the output
         * are built under one name.
         */
        public final String appFolderName = "Obrelix";

        public Thread recordThread = null;
        /**
         * Created once per task with both the task and the activity; it runs on recordThread,
         * which starts just before the microphone does.
         */
        public Runnable recordRunnable = new RecordTimer(this, MainActivity.this);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(getApplicationContext(), "Recording Started", Toast.LENGTH_SHORT).show();
        }

        @Override
        public Void doInBackground(RecordingFiles... recorders) {
            try {
                // Only the first recorder argument is used; with none, the task ends without
                // opening any file.
                if (recorders.length == 0) return null;
                RecordingFiles recorder = recorders[0];
                // The output path is set before recording so writeWav can read it back through
                // getOutputPath at the end.
                recorder.setOutputPath(recorder.buildOutputPath(appFolderName, "input"));
                // Format is 8000 Hz, mono, 16-bit PCM; the same rate and bit depth go to writeWav
                // below, so they must change together. getMinBufferSize counts bytes, but the
                // array is allocated with that many shorts, so it holds twice the minimum.
                int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                short[] audioData = new short[bufferSize];

                // Open new file

                FileOutputStream os = new FileOutputStream(recorder.buildTempPath(appFolderName, "record_temp.raw"));

                // Init audioRecord
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // A recorder that failed to initialise, e.g. without the microphone permission,
                // cannot start: it is released, the file is closed and nothing is recorded.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord.release();
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                // Counts 16-bit samples, not bytes, because read is called with a short array.
                int read; // Number of samples read
                if (recordThread != null) {
                    try {
                        recordSeconds = 0;
                        recordThread.interrupt();
                        recordThread = null;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }

                // The timer thread starts before startRecording and keeps running independently of
                // the read loop below.
                recordThread = new Thread(recordRunnable);
                recordThread.start();

                // Start recording
                audioRecord.startRecording();

                // Ends either when the record button clears recording or when the task is
                // cancelled; a cancelled task still leaves the loop normally, so the WAV is still
                // built from what was captured.
                while (recording && !isCancelled()) {
                    try {
                        // Blocks until up to bufferSize samples are available and returns how many
                        // were stored; for example, 320 samples become 640 bytes once written.
                        read = audioRecord.read(audioData, 0, bufferSize);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        // Each caught error skips the write for this pass only; the loop goes on
                        // reading while recording stays true.
                        continue;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        continue;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        continue;
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        continue;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        continue;
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                        continue;
                    }
                    // Only ERROR_INVALID_OPERATION is skipped here; every other return value is
                    // passed to the write below.
                    if (read == AudioRecord.ERROR_INVALID_OPERATION) continue;
                    // Write the recorded samples as bytes
                    try {
                        // The count from read is passed with the array because a pass may fill
                        // only part of the buffer.
                        os.write(WavFiles.toLittleEndianBytes(audioData, read));
                    } catch (IOException e) {
                        // A failed write is printed and the loop continues, so that chunk is
                        // dropped while recording goes on.
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }

                }

                // The recorder is stopped and released before the stream is closed so no further
                // samples are expected once the file is finished.
                audioRecord.stop();
                audioRecord.release();
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Runs only after the stream is closed, so the temp file holds every written
                // chunk; the rate and bit depth match the AudioRecord settings above.
                WavFiles.writeWav(recorder.getTempPath(), recorder.getOutputPath(), 8000L, (byte) 16, bufferSize);
                // The temp file is deleted only after conversion, so the raw data stays on disk if
                // writeWav throws.
                recorder.deleteFile(recorder.getTempPath());
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Only the superclass work runs, so nothing on screen changes when the WAV is finished.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

    }


    /**
     * Lets the callback set in onCreate open the records screen for a given activity instance.
     */
    public static void openRecordsFromAd(MainActivity m){
        m.openRecordsScreen();
    }

    /**
     * Builds the full-screen layout, loads animations and samples, wires every touch and click
     * handler, and finally makes the first load call on interstitialAd.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mainHandler = new Handler(Looper.getMainLooper());

         lockImage = findViewById(R.id.img_lock);
        // Toggles lock task mode and swaps the icon: the lock image while locked, the unlock image
        // once released.
        lockImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                boolean isInLockTaskMode = am.isInLockTaskMode();


                if(!isInLockTaskMode){
                    startLockTask();
                    lockImage.setImageResource(R.drawable.lock);
                }else{
                    stopLockTask();
                    lockImage.setImageResource(R.drawable.unlock);
                }
            }
        });
        imageViewA=findViewById(R.id.imageViewa);
        imageViewB=findViewById(R.id.imageViewb);
        imageViewC=findViewById(R.id.imageViewc);
        imageViewD=findViewById(R.id.imageViewd);
        imageViewE=findViewById(R.id.imageViewe);
        imageViewF=findViewById(R.id.imageViewf);
        tablaBigImage=findViewById(R.id.imageTabla_big);
        tablaSmallImage=findViewById(R.id.imageTablasmall);

        // Each image gets its own Animation object loaded from the same resource, so restarting
        // one does not restart another.
        tablaBigAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        tablaSmallAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        imageViewAAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        imageViewBAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        imageViewCAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        imageViewDAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        imageViewEAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        imageViewFAnim=  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        // AudioManager audio settings for adjusting the volume
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both values are floats, so the division keeps fractions; for example, volume 9 of a
        // maximum of 15 gives 0.6.
        volumeRatio =savedVolume/ maxVolume;
        // Volume keys on this screen then adjust the same music stream that the samples play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundCount = 0;
        // Up to 11 streams can play at once on the music stream; the last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set by the first completion callback, whichever sample or status it reports;
                // playSound checks only this flag.
                soundsLoaded = true;
            }
        });

        // playSound later passes 1 to 12 as sample IDs, in the same order as these calls, so
        // reordering them changes which sound each touch plays; the last argument is the load
        // priority, not the ID.
        soundPool.load(this, R.raw.tablasoundr3, 1);
        soundPool.load(this, R.raw.tablasoundr2, 2);
        soundPool.load(this, R.raw.tablasoundr1, 3);
        soundPool.load(this, R.raw.tablasoundl3, 4);
        soundPool.load(this, R.raw.tablasoundl2, 5);
        soundPool.load(this, R.raw.tablasoundl1, 6);
        soundPool.load(this, R.raw.chinesegong2, 7);
        soundPool.load(this, R.raw.harp1, 8);
        soundPool.load(this, R.raw.symphonycymbals, 9);
        soundPool.load(this, R.raw.bongos3, 10);
        soundPool.load(this, R.raw.tambourine, 11);
        soundPool.load(this, R.raw.sarod, 12);
        // Each of the six images reacts only to ACTION_DOWN, with A to F mapped to samples 7 to
        // 12, and returns false so the touch is not consumed.
        imageViewA.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound(7);
                    imageViewA.startAnimation(imageViewAAnim);
                }
                return false;
            }
        });
        imageViewB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound(8);
                    imageViewB.startAnimation(imageViewBAnim);
                }
                return false;
            }
        });
        imageViewC.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound(9);
                    imageViewC.startAnimation(imageViewCAnim);
                }
                return false;
            }
        });
        imageViewD.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound(10);
                    imageViewD.startAnimation(imageViewDAnim);
                }
                return false;
            }
        });
        imageViewE.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound(11);
                    imageViewE.startAnimation(imageViewEAnim);
                }
                return false;
            }
        });
        imageViewF.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound(12);
                    imageViewF.startAnimation(imageViewFAnim);
                }
                return false;
            }
        });




        // Picks one of samples 4, 5 and 6 from the touch position in pixels relative to the view;
        // the animation starts before the position is checked, so it plays even when no zone is
        // hit.
        tablaBigImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float cordinateX, cordinateY;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cordinateX = event.getX();
                    cordinateY = event.getY();
                    tablaBigImage.startAnimation(tablaBigAnim);
                    // Nested touch areas, from the centre outwards, pick the stroke sound
                    if ((cordinateX > 346 && cordinateX < 593) && (cordinateY > 306 && cordinateY < 575)) {
                        playSound(4);
                    }
                    else if ((cordinateX > 260 && cordinateX < 631) && (cordinateY > 250 && cordinateY < 691)) {
                        playSound(5);
                    } else if ((cordinateX > 72 && cordinateX < 803) && (cordinateY > 53 && cordinateY < 777)) {
                        playSound(6);
                    } else return false;
                }
                return false;
            }
        });

        tablaSmallImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float cordinateX, cordinateY;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cordinateX = event.getX();
                    cordinateY = event.getY();

                    tablaSmallImage.startAnimation(tablaSmallAnim);

                    // Same nested test for samples 1 to 3: (400, 400) plays 1, (240, 250) misses
                    // the first x range and plays 2, (100, 100) plays 3.
                    if ((cordinateX > 262 && cordinateX < 534) && (cordinateY > 303 && cordinateY < 526)) {
                        playSound(1);
                    } else if ((cordinateX > 226 && cordinateX < 574) && (cordinateY > 214 && cordinateY < 607)) {
                        playSound(2);
                    }
                    else if ((cordinateX > 48 && cordinateX < 699) && (cordinateY > 21 && cordinateY < 698)) {
                        playSound(3);
                    } else return false;

                }
                return false;
            }
        });

        recordTimeText = findViewById(R.id.mpRecTime);
        recordButton = findViewById(R.id.record);
        // Toggles recording; the stop branch only clears the flag, and the running task notices
        // it, finishes the file and ends.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recording) {
                    // Stop recording
                    recordButton.setImageResource(R.mipmap.ic_record);
                    // Clearing this flag is what ends the RecordingTask loop; the WAV is written
                    // afterwards on the background thread.
                    recording = false;

                    recordSeconds =0;

                } else {
                    // Start recording
                    recording = true;
                    // The flag is set before the task starts so its loop condition is already true
                    // on the first pass.
                    recordSeconds = 0;
                    recordButton.setImageResource(R.mipmap.ic_record1);
                    recordTimeText.setText("00:00");

                    // Stop player
                    try {
                        // Any player is stopped and released and the field is cleared, so a later
                        // start sees null and skips this block.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;

                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (StackOverflowError e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                    // Clear recorders
                    try {
                        if (recorder != null) {
                            // The previous recording's output file is deleted before a new
                            // recorder replaces the reference.
                            recorder.deleteFile(recorder.getOutputPath());
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                    recorder = new RecordingFiles();

                    try {
                        if (recordingTask != null) {
                            // Cancelling with true also interrupts the old task's thread; its loop
                            // checks isCancelled on each pass.
                            recordingTask.cancel(true);
                            recordingTask = null;
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                    // A new task instance is needed for every recording, because an AsyncTask can
                    // be executed only once.
                    recordingTask = new RecordingTask();
                    recordingTask.execute(recorder);
                }


            }
        });
        filesImage = findViewById(R.id.nfiles);
        filesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a() returns true, the records screen is not opened here; the callback set
                // below calls openRecordsFromAd instead.
                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.g();
                } else {
                    openRecordsScreen();
                }
            }
        });
        interstitialAd = new k(this);
        interstitialAd.e(getString(R.string.ad_id_interstitial));

        // The callback opens the records screen and then calls loadInterstitialAd again, so
        // another request is made after each use.
        interstitialAd.d(new c() {
            @Override
            public void b() {
                MainActivity.openRecordsFromAd(MainActivity.this);
                loadInterstitialAd();
            }
        });
        // Called after the callback is set, so b() can fire from this first request onward.
        loadInterstitialAd();
    }
    /**
     * While the screen is in lock task mode, a short key press is not passed to the default
     * handling and a toast asks for a long press; otherwise the superclass handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInLockTaskMode = am.isInLockTaskMode();



        if(isInLockTaskMode){

            Toast.makeText(this,"Please Press Long To Unlock Screen",Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Hands a long press to the default key-down handling rather than the long-press handling.
        return super.onKeyDown(keyCode, event);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

            // The pool is released here and also on back press; it is created only in onCreate, so
            // it is kept while the screen is only stopped.
            soundPool.release();

    }

    @Override
    public void onPause() {
        super.onPause();



    }

    @Override
    public void onResume() {
        super.onResume();


    }
    /**
     * Does nothing until the first sample has loaded; after that, it plays the given sample ID at
     * volumeRatio on both channels, with priority 1, no loop and normal rate.
     */
    public void playSound(int soundID) {

        if (soundsLoaded) {
            Log.i("sound","sound loaded");
            soundPool.play(soundID, volumeRatio, volumeRatio, 1, 0, 1f);
            ++soundCount;
        }
    }


    /**
     * A request is built and passed to c() only when both b() and a() return false; otherwise the
     * call does nothing.
     */
    public final void loadInterstitialAd() {
        if (!interstitialAd.b() && !interstitialAd.a()) {
            e ar = new e.a_2()
                    .a();
            interstitialAd.c(ar);
        }
    }

    /**
     * The shared AppState.recordsType is set to 4 before the records screen starts; any launch
     * failure is printed and the tap does nothing more.
     */
    public final void openRecordsScreen() {
        try {
            AppState.recordsType = 4;
            startActivity(new Intent(this.getApplicationContext(), Activity_Records_Obrelix.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }








}
