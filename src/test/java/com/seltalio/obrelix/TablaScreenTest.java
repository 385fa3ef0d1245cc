/*
 * Exercises the tabla screen and the recordings list under Robolectric: touch zones and instrument
 * images mapped to SoundPool samples, lock-task pinning, microphone recording into a WAV file, the
 * list that plays a tapped file, the interstitial before the recordings screen, and dropping
 * pending updates on back. microphone() feeds the AudioRecord shadow a fixed set of samples and
 * readWav() checks the header the screen writes before returning the samples. Both e.fill and the
 * audio source are static, so reset clears them after every test.
 */
package com.seltalio.obrelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.AppState;
import app.obrelix.common.recording.RecordingFiles;
import b.c.b.a.a.e;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;
import com.seltalio.obrelix.activity.Activity_Records_Obrelix;
import com.seltalio.obrelix.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TablaScreenTest {
    /**
     * Both values are static and outlive the test, so each is cleared here.
     */
    @After
    public void reset() {
        e.fill = false;
        ShadowAudioRecord.clearSource();
    }

    /**
     * setup() runs create, start and resume but does not idle the main looper, so posted ad
     * answers wait until a test idles it.
     */
    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sends only ACTION_DOWN, in the view's own pixel coordinates, so each tested view must react
     * on the down event alone.
     */
    static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /**
     * A landscape 850x390 dp screen at 420 dpi makes both drum images large enough, as checked
     * below, for every touch point in the table to land inside them.
     */
    @Test
    @Config(qualifiers = "w850dp-h390dp-land-420dpi")
    public void zonesAndInstrumentsPlayTheirSamplesWithTheZoom() {
        MainActivity tabla = open();
        assertTrue(tabla.tablaBigImage.getWidth() > 803 && tabla.tablaBigImage.getHeight() > 777);
        assertTrue(tabla.tablaSmallImage.getWidth() > 699 && tabla.tablaSmallImage.getHeight() > 698);
        ShadowSoundPool pool = shadowOf(tabla.soundPool);
        touch(tabla.tablaBigImage, 400, 400);
        // Nothing plays before any sample reports loaded; a single load-complete for tablasoundr3
        // is then enough for every later touch to play.
        assertFalse("nothing plays before a sample has loaded", pool.wasResourcePlayed(R.raw.tablasoundl3));
        pool.notifyResourceLoaded(R.raw.tablasoundr3, true);

        // Each row is a view, x, y and the sample that touch must play; on each drum, points
        // nearer the top-left corner pick the lower-numbered samples.
        Object[][] touches = {{tabla.tablaBigImage, 400f, 400f, R.raw.tablasoundl3},
                {tabla.tablaBigImage, 270f, 260f, R.raw.tablasoundl2},
                {tabla.tablaBigImage, 100f, 100f, R.raw.tablasoundl1},
                {tabla.tablaSmallImage, 300f, 400f, R.raw.tablasoundr3},
                {tabla.tablaSmallImage, 230f, 220f, R.raw.tablasoundr2},
                {tabla.tablaSmallImage, 60f, 60f, R.raw.tablasoundr1},
                {tabla.imageViewA, 1f, 1f, R.raw.chinesegong2}, {tabla.imageViewB, 1f, 1f, R.raw.harp1},
                {tabla.imageViewC, 1f, 1f, R.raw.symphonycymbals}, {tabla.imageViewD, 1f, 1f, R.raw.bongos3},
                {tabla.imageViewE, 1f, 1f, R.raw.tambourine}, {tabla.imageViewF, 1f, 1f, R.raw.sarod}};
        for (Object[] t : touches) {
            View view = (View) t[0];
            // Clearing the animation first means the non-null check below proves this touch
            // started a new one.
            view.clearAnimation();
            // Clearing the record first lets the count of exactly one prove that a touch plays its
            // sample once.
            pool.clearPlayed();
            touch(view, (Float) t[1], (Float) t[2]);
            assertTrue(pool.wasResourcePlayed((Integer) t[3]));
            assertEquals(1, pool.getResourcePlaybacks((Integer) t[3]).size());
            assertNotNull(view.getAnimation());
        }
        pool.clearPlayed();
        // The expected count of 12 equals the twelve table plays, so neither the touch made before
        // loading nor these two corner touches may add to it.
        touch(tabla.tablaBigImage, 10, 10);
        touch(tabla.tablaSmallImage, 10, 10);
        assertEquals(12, tabla.soundCount);
    }

    @Test
    @Config(shadows = DeviceSoundPool.class)
    public void soundsStillPlayWhenTheUserComesBack() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity tabla = screen.get();
        ShadowSoundPool pool = shadowOf(tabla.soundPool);
        pool.notifyResourceLoaded(R.raw.tablasoundr3, true);
        // The pool is taken before the pause-to-resume cycle, so the touch after it only registers
        // if the screen still plays through that same pool.
        screen.pause().stop().restart().start().resume();
        touch(tabla.imageViewA, 1, 1);
        assertTrue(pool.wasResourcePlayed(R.raw.chinesegong2));
    }

    @Test
    public void lockPinsTheScreenAndKeysToastWhilePinned() {
        MainActivity tabla = open();
        ActivityManager am = (ActivityManager) tabla.getSystemService(Context.ACTIVITY_SERVICE);
        tabla.lockImage.performClick();
        assertTrue(am.isInLockTaskMode());
        assertEquals(R.drawable.lock, shadowOf(tabla.lockImage.getDrawable()).getCreatedFromResId());
        // While pinned, volume keys are consumed without effect: onKeyDown returns false and the
        // screen shows the unlock hint.
        assertFalse(tabla.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("Please Press Long To Unlock Screen", ShadowToast.getTextOfLatestToast());
        tabla.lockImage.performClick();
        assertFalse(am.isInLockTaskMode());
        assertEquals(R.drawable.unlock, shadowOf(tabla.lockImage.getDrawable()).getCreatedFromResId());
    }

    /** A microphone that hands out the given samples once, then silence. */
    static void microphone(final short[] samples) {
        // The given flag makes the first read copy every sample in one call and each later read
        // return 0; the caller's buffer must hold samples.length shorts from offset, or arraycopy
        // throws.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            boolean given;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                if (given) return 0;
                given = true;
                System.arraycopy(samples, 0, buffer, offset, samples.length);
                return samples.length;
            }
        });
    }

    /** Checks a mono 16-bit 8000 Hz WAV file and returns its samples. */
    static short[] readWav(String path) throws Exception {
        // RIFF stores its numbers little-endian, so the buffer is ordered that way before any
        // getInt or getShort.
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8, "US-ASCII"));
        // The RIFF size counts every byte after its own 8-byte header; for the 5 samples recorded
        // below the file is 54 bytes and this field reads 46.
        assertEquals(wav.capacity() - 8, wav.getInt(4));
        // Format 1 is plain PCM and 1 is mono.
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(8000, wav.getInt(24));
        // Byte rate is 8000 samples per second times 2 bytes per mono 16-bit sample, which gives
        // 16000.
        assertEquals(16000, wav.getInt(28));
        assertEquals(16, wav.getShort(34));
        assertEquals("data", new String(wav.array(), 36, 4, "US-ASCII"));
        // The data size is in bytes and each sample takes two, so 10 bytes give 5 samples; the
        // next check requires the data to fill exactly what follows the 44-byte header.
        short[] samples = new short[wav.getInt(40) / 2];
        assertEquals(wav.capacity() - 44, samples.length * 2);
        wav.position(44);
        wav.asShortBuffer().get(samples);
        return samples;
    }

    @Test
    public void recordButtonRecordsTheMicrophoneToAWavFileWithTheTimeCounting() throws Exception {
        // The extremes and a negative value show that sign and byte order survive the round trip.
        short[] samples = {1, -2, 300, Short.MIN_VALUE, Short.MAX_VALUE};
        microphone(samples);
        MainActivity tabla = open();
        tabla.recordButton.performClick();
        assertTrue(tabla.recording);
        assertEquals("Recording Started", ShadowToast.getTextOfLatestToast());
        // waitFor polls for up to 200 times 25 ms while idling the main looper, so the timer's
        // posted updates can run; the first change must be to 00:01.
        TestViews.waitFor(() -> !"00:00".contentEquals(tabla.recordTimeText.getText()));
        assertEquals("00:01", tabla.recordTimeText.getText().toString());

        tabla.recordButton.performClick();
        // Waits up to 10 seconds for the background writer, so the file is complete before it is
        // read; get throws if the task fails or runs out of time.
        tabla.recordingTask.get(10, TimeUnit.SECONDS);
        String wav = tabla.recorder.getOutputPath();
        assertEquals(new File(RecordingFiles.getFolder("Obrelix"), new File(wav).getName()), new File(wav));
        assertArrayEquals(samples, readWav(wav));
        // The temporary raw file is deleted once the WAV file has been written.
        assertFalse(new File(tabla.recorder.getTempPath()).exists());
    }

    @Test
    public void minutesShowAsMinutesAndSeconds() {
        MainActivity tabla = open();
        tabla.recording = true;
        // 125 seconds is 2 minutes and 5 seconds, so the text must read 02:05; idling first lets
        // any update the timer posted run.
        tabla.recordSeconds = 125;
        tabla.updateRecordTimer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:05", tabla.recordTimeText.getText().toString());
    }

    @Test
    public void filesImageOpensRecordingsAtOnceOrAfterTheInterstitial() {
        MainActivity tabla = open();
        tabla.filesImage.performClick();
        assertEquals(Activity_Records_Obrelix.class.getName(), shadowOf(tabla).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, AppState.recordsType);

        e.fill = true;
        tabla = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabla.interstitialAd.a());
        tabla.filesImage.performClick();
        assertFalse(tabla.interstitialAd.a());
        assertEquals(Activity_Records_Obrelix.class.getName(), shadowOf(tabla).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordingsScreenListsTheWavFilesAndPlaysTheOneTapped() throws Exception {
        Activity_Records_Obrelix empty = Robolectric.buildActivity(Activity_Records_Obrelix.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_text).getVisibility());

        File folder = RecordingFiles.getFolder("Obrelix");
        File wav = new File(folder, "input_1.wav");
        new FileOutputStream(wav).close();
        // A raw file sits beside the WAV one, yet the list holds a single entry, so only .wav
        // files are listed.
        new FileOutputStream(new File(folder, "record_temp.raw")).close();
        // Registers a 1000 ms duration with no preparation delay for this path, so the media
        // player shadow can prepare the empty file and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity_Records_Obrelix records = Robolectric.buildActivity(Activity_Records_Obrelix.class).setup().get();
        ListView list = records.findViewById(R.id.records_list);
        assertEquals(View.GONE, records.findViewById(R.id.empty_text).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("input_1.wav", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertTrue(records.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(wav.getAbsolutePath()), shadowOf(records.mediaPlayer).getDataSource());
    }

    @Test
    public void backDropsPendingUpdatesAndOpensTheMenu() {
        MainActivity tabla = open();
        final boolean[] ran = {false};
        MainActivity.mainHandler.post(new Runnable() {
            public void run() {
                ran[0] = true;
            }
        });
        tabla.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ran[0]);
        assertEquals(Activity_Obrelix_Main.class.getName(), shadowOf(tabla).getNextStartedActivity().getComponent().getClassName());
    }
}
