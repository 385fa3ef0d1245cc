/*
 * Robolectric tests for the drum set screen. A shared helper starts recording, waits until the
 * time text reaches its first second, stops, and waits for a toast. One test feeds known samples
 * and checks that the WAV saved in the app folder decodes back to them. The other puts a plain
 * file where the folder should be to force the error toast.
 */
package com.seltalio.obrelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import app.obrelix.common.recording.RecordingFiles;

import com.seltalio.obrelix.evvitra.EvviTraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrumSetScreenTest {
    @After
    public void reset() {
        // The fake microphone source is global, so clearing it after each test keeps one test's
        // samples out of the next.
        ShadowAudioRecord.clearSource();
    }

    /** Records for a little over a second, stops, and waits for the save's toast. */
    static EvviTraActivity recordAndStop() throws Exception {
        EvviTraActivity drums = Robolectric.buildActivity(EvviTraActivity.class).setup().get();
        // Before any recording, the save icon is visible and not yet animated.
        assertEquals(View.VISIBLE, drums.saveIcon.getVisibility());
        drums.recordButton.performClick();
        assertTrue(drums.running);
        assertNotNull(drums.saveIcon.getAnimation());
        // Waits in real time because the seconds are counted on a separate thread; the first
        // change of the text must be to 00:01.
        TestViews.waitFor(() -> !"00:00".contentEquals(drums.timeText.getText()));
        assertEquals("00:01", drums.timeText.getText().toString());
        drums.recordButton.performClick();
        assertFalse(drums.running);
        TestViews.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return drums;
    }

    @Test
    public void recordingIsSavedAsAWavFileWhenStopped() throws Exception {
        short[] samples = {7, -7, 1000, -1000, 0, 42};
        // These samples are what the microphone will hand to the recording loop.
        TablaScreenTest.microphone(samples);
        EvviTraActivity drums = recordAndStop();
        assertEquals("File has been saved successfully", ShadowToast.getTextOfLatestToast());
        assertNull(drums.saveIcon.getAnimation());
        // The output path is set when the saver opens, so it names the file this recording
        // produced.
        String wav = drums.saver.getRecordingData().getOutputPath();
        assertEquals(RecordingFiles.getFolder("Obrelix"), new File(wav).getParentFile());
        // The data section must hold exactly the fed samples in order, which shows that the
        // little-endian conversion and the WAV copy round-trip.
        assertArrayEquals(samples, TablaScreenTest.readWav(wav));
        // After a successful save the elapsed count is back at zero.
        assertEquals(0, drums.seconds);
    }

    @Test
    public void aSaveThatFailsShowsTheErrorToast() throws Exception {
        // a plain file where the folder should be: nothing can be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Obrelix").createNewFile());
        TablaScreenTest.microphone(new short[]{1});
        EvviTraActivity drums = recordAndStop();
        assertEquals("Errors where detected while saving.", ShadowToast.getTextOfLatestToast());
        // On failure the save icon keeps its animation, unlike the success case, where it is
        // cleared.
        assertNotNull(drums.saveIcon.getAnimation());
    }
}
