/*
 * Robolectric tests for the keyboard screen's MainFragment. Each test opens the screen and waits
 * for the keyboard built in the background. It then drives keys, the scroll, zoom and volume bars,
 * recording and the save dialog, the saved-record and loop lists, the back dialog, the like, share
 * and rate buttons, and the ad banners. Results are checked through sound-pool shadows, shared
 * preferences, toasts and started intents. The DeviceSoundPool shadow gives each play its own
 * stream id, so a key's stop can be matched to its play.
 */
package com.seltalio.obrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.BlackKeyButton;
import app.keyboard.KeyboardView;
import app.obrelix.listeners.MainFragment;
import app.playlist.RecordingAdapter;
import b.c.b.a.a.e;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;
import com.seltalio.obrelix.activity.ObrelixActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSoundPool.class)
public class KeyboardScreenTest {
    /**
     * Rebuilt for every test by open().
     */
    ObrelixActivity activity;
    MainFragment fragment;
    KeyboardView keyboard;

    @Before
    public void open() throws Exception {
        // Static, so it is set before each build; a zoom from an earlier test would otherwise
        // carry over and change the widths checked below.
        KeyboardView.keyWidth = 120;
        activity = Robolectric.buildActivity(ObrelixActivity.class).setup().get();
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // the background build, the wait task and the delayed setup run as on a device
        for (int i = 0; i < 200 && fragment.recorder == null; i++) {
            // Real sleeps let background threads move on while the looper runs work due within 100
            // ms; after 200 rounds without a keyboard, the assertion below fails.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        keyboard = fragment.recorder;
        assertNotNull(keyboard);
    }

    @After
    public void noAds() {
        // Static state, reset after each test so one test's setting doesn't reach the next.
        e.fill = false;
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(View key) {
        // A down then an up at (1,1), dispatched straight to the key, so its touch handling runs
        // without a hit test.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void keyboardIsBuiltInTheScrollViewAndKeysPlayTheirNotes() {
        assertSame(activity.keyboardView, keyboard);
        assertSame(keyboard, fragment.keyScroll.getChildAt(0));
        // 49 white and 35 visible black keys, that is seven octaves of seven white and five black
        // keys.
        assertEquals(49, keyboard.whiteKeys.size());
        int black = 0;
        for (BlackKeyButton key : keyboard.blackKeys) if (key.getVisibility() == View.VISIBLE) black++;
        assertEquals(35, black);
        // The config installs DeviceSoundPool, so the keyboard pool's shadow can be cast to it to
        // read stop calls and the last stream id.
        DeviceSoundPool pool = (DeviceSoundPool) shadowOf(keyboard.keySoundPool);
        // a white and a black key play their own note at its pitch and stop it when let go
        for (int note : new int[] {R.raw.c1, R.raw.f3_}) {
            // After each press and release, the note played at rate 1 and the newest stream id was
            // stopped, which ties the stop to that very play.
            press(keyboard.findViewById(note));
            assertEquals(1f, pool.getResourcePlaybacks(note).get(0).rate, 0);
            assertTrue(pool.stopped.contains(pool.lastStream));
        }
        // A key that wasn't pressed plays nothing.
        assertFalse(pool.wasResourcePlayed(R.raw.d1));
    }

    @Test
    public void scrollBarZoomAndVolumeBars() {
        // Runs pending layout work so widths are known before the bar moves.
        idle();
        fragment.scrollSeekBar.setProgress(50);
        // The range is keyboard width minus viewport width, and progress 50 scrolls to half of it:
        // a 6000 px keyboard in a 1000 px view gives range 5000 and scroll 2500.
        assertEquals(keyboard.getWidth() - fragment.keyScroll.getWidth(), fragment.scrollRange);
        assertTrue(fragment.scrollRange > 0);
        assertEquals(fragment.scrollRange / 2, fragment.keyScroll.getScrollX());

        View zoomIn = fragment.rootView.findViewById(R.id.zoom_in_bt);
        zoomIn.performClick();
        // One zoom-in leaves 120, ten more reach 240, and after layout the first white key is 240
        // wide; ten zoom-outs end at 100.
        assertEquals(120, KeyboardView.keyWidth);
        for (int i = 0; i < 10; i++) zoomIn.performClick();
        assertEquals(240, KeyboardView.keyWidth);
        assertEquals(96, ((RelativeLayout.LayoutParams) keyboard.blackKeyRow.getLayoutParams()).leftMargin);
        idle();
        assertEquals(240, keyboard.whiteKeys.get(0).getWidth());
        View zoomOut = fragment.rootView.findViewById(R.id.zoom_out_bt);
        for (int i = 0; i < 10; i++) zoomOut.performClick();
        assertEquals(100, KeyboardView.keyWidth);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        fragment.volumeSeekBar.setProgress(3);
        // Both the fragment's and the activity's volume bars set the music stream to their
        // progress, read back from the audio manager.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.volumeSeekBar.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    SharedPreferences prefs() {
        // The preferences file that holds each saved record under its name, plus the recordKeys
        // list of names.
        return activity.getSharedPreferences("com.seltalio.obrelix", 0);
    }

    AlertDialog record(String name) throws Exception {
        // A 30 ms gap between the two notes unless a test asks for more.
        return record(name, 30);
    }

    /** Records two notes, the pause apart, and answers the save dialog with the name. */
    AlertDialog record(String name, long pause) throws Exception {
        // The record button toggles: the first click starts and shows the timer, the second stops,
        // hides it and opens the save dialog, whose name field is then filled and confirmed.
        fragment.recordStopButton.performClick();
        assertEquals(View.VISIBLE, fragment.timer.getVisibility());
        press(keyboard.findViewById(R.raw.c1));
        // A real sleep, so the recorded gap, and with it the first note's delay, is at least the
        // pause.
        Thread.sleep(pause);
        press(keyboard.findViewById(R.raw.e1));
        fragment.recordStopButton.performClick();
        assertEquals(View.INVISIBLE, fragment.timer.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.save_recording_et)).setText(name);
        TestViews.click(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void recordedNotesAreSavedUnderANewName() throws Exception {
        // A blank name is refused with a toast.
        record("  ");
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        AlertDialog first = record("tune");
        // The key list is a JSON array of names, and each record is stored under its name as JSON
        // holding its notes' view ids.
        assertEquals("[\"tune\"]", prefs().getString("recordKeys", ""));
        String json = prefs().getString("tune", "");
        assertTrue(json, json.contains("\"name\":\"tune\"") && json.contains("\"viewId\":" + R.raw.e1));
        // The pattern asks for a delay of at least 30: two digits starting 3 to 9 (so 45 matches
        // and 29 doesn't) or any three or more digits, matching the 30 ms pause.
        assertTrue(json, json.matches(".*\"delay\":([3-9]\\d|\\d{3,}).*"));

        AlertDialog second = record("tune");
        // A taken name is refused with a toast, and a fresh dialog is shown for another name, so
        // each attempt has its own dialog.
        assertEquals("File Name already Exits", ShadowToast.getTextOfLatestToast());
        AlertDialog reopened = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(second, reopened);
        assertTrue(reopened.isShowing());
        assertNotSame(first, second);
    }

    RecyclerView.ViewHolder row(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idle();
        // The list is measured and laid out by hand at 800×4000 so its rows are bound and their
        // holders can be found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The play or pause icon that the row shows. */
    static int playIcon(RecyclerView.ViewHolder row) {
        // Reads the resource id the row's play image was created from, telling play from pause.
        return shadowOf(((ImageView) row.itemView.findViewById(R.id.play_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savedListPlaysStopsAndDeletesRecords() throws Exception {
        fragment.playListButton.performClick();
        // With nothing saved, the list doesn't open and a toast says so.
        assertEquals("No Recordind Found, Please Record", ShadowToast.getTextOfLatestToast());
        // "one" gets a 1000 ms pause, so its playback lasts long enough to be caught still playing
        // further down.
        record("one", 1000);
        record("two");
        fragment.playListButton.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saved_list_view).getVisibility());
        assertEquals(2, fragment.recordListAdapter.getItemCount());

        ShadowSoundPool keys = shadowOf(keyboard.keySoundPool);
        // Forgets the plays made while recording, so the checks below see only playback.
        keys.clearPlayed();
        // Row 1 is "two"; tapping it closes the list and starts playback of its notes.
        row(1).itemView.findViewById(R.id.play_iv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.saved_list_view).getVisibility());
        assertTrue(keyboard.playing);
        // Waiting on the playback task's future, then idling, lets its posted notes and its end
        // state run on the main thread.
        keyboard.playbackTask.get(10, TimeUnit.SECONDS);
        idle();
        assertTrue(keys.wasResourcePlayed(R.raw.c1));
        assertTrue(keys.wasResourcePlayed(R.raw.e1));
        assertFalse(keyboard.playing);

        // while "one" is still playing, its reopened row shows pause and stops it
        fragment.playListButton.performClick();
        row(0).itemView.findViewById(R.id.play_iv).performClick();
        assertTrue(keyboard.playing);
        fragment.playListButton.performClick();
        // Only the row of the record now playing shows the pause icon.
        assertEquals(R.mipmap.pause, playIcon(row(0)));
        assertEquals(R.mipmap.play, playIcon(row(1)));
        row(0).itemView.findViewById(R.id.play_iv).performClick();
        assertFalse(keyboard.playing);

        fragment.playListButton.performClick();
        // Deleting asks first; the negative button confirms here, removing the name from the key
        // list, the stored record and the adapter row.
        row(0).itemView.findViewById(R.id.delete_iv).performClick();
        TestViews.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[\"two\"]", prefs().getString("recordKeys", ""));
        assertFalse(prefs().contains("one"));
        assertEquals(1, fragment.recordListAdapter.items.size());
        assertEquals("two", fragment.recordListAdapter.items.get(0).name);
    }

    @Test
    public void loopsPlayOnRepeatAndARecordWithALoopLoadsItFirst() throws Exception {
        // The loop toggle starts the first loop, l1, and a second tap stops it.
        fragment.loopToggleButton.performClick();
        assertTrue(fragment.isPlaying);
        assertEquals(R.raw.l1, fragment.selectedResId);
        fragment.loopToggleButton.performClick();
        assertFalse(fragment.isPlaying);

        fragment.loopListButton.performClick();
        RecordingAdapter loops = fragment.songListAdapter;
        // 49 loops, named "Obrelix Music" with numbers starting at 1.
        assertEquals(49, loops.getItemCount());
        assertEquals("Obrelix Music 49", loops.items.get(48).name);
        // Tapping row 2 picks l3, which plays only after the pool reports it loaded; loop -1 makes
        // SoundPool repeat it without end.
        row(2).itemView.findViewById(R.id.play_iv).performClick();
        ShadowSoundPool pool = shadowOf(fragment.soundPool);
        pool.notifyResourceLoaded(R.raw.l3, true);
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.l3).get(0).loop);
        assertTrue(fragment.isPlaying);
        // its reopened row shows pause and stops it; opened again, it plays
        fragment.loopListButton.performClick();
        assertEquals(R.mipmap.pause, playIcon(row(2)));
        row(2).itemView.findViewById(R.id.play_iv).performClick();
        assertFalse(fragment.isPlaying);
        fragment.loopListButton.performClick();
        row(2).itemView.findViewById(R.id.play_iv).performClick();
        assertTrue(fragment.isPlaying);

        // recorded with the loop playing: replaying loads that loop before the notes
        record("with loop");
        fragment.playListButton.performClick();
        row(0).itemView.findViewById(R.id.play_iv).performClick();
        // The record was saved with a loop playing, so its notes wait until that loop has loaded
        // in the playback pool; once the load is reported, the loop plays and the notes run to the
        // end.
        assertFalse(keyboard.playing);
        shadowOf(keyboard.playbackPool).notifyResourceLoaded(R.raw.l3, true);
        assertTrue(shadowOf(keyboard.playbackPool).wasResourcePlayed(R.raw.l3));
        TestViews.waitFor(() -> !keyboard.playing);
        assertFalse(keyboard.playing);
    }

    @Test
    public void leavingBeforeTheKeyboardIsBuiltEndsTheWaitForIt() throws Exception {
        // A latch-held task occupies AsyncTask's serial executor, so the screen's own background
        // work queues behind it.
        CountDownLatch busy = new CountDownLatch(1);
        // earlier background work holds the queue, so the screen is left before its keys are built
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        // The screen is fully destroyed before the latch opens and its queued work can run.
        ActivityController<ObrelixActivity> screen = Robolectric.buildActivity(ObrelixActivity.class).setup();
        MainFragment left = (MainFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        screen.pause().stop().destroy();
        busy.countDown();
        // the wait ends cancelled, not failing on its thread once the screen is gone
        assertThrows(CancellationException.class, () -> left.waitTask.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void likeShareAndRateButtonsSendTheirIntents() {
        fragment.likeButton.performClick();
        // Each button's intent is popped in order: like opens the app's market URI, share starts
        // an intent that wraps one carrying the share message, and rate starts a view intent.
        assertEquals("market://details?id=com.seltalio.obrelix", shadowOf(activity).getNextStartedActivity().getDataString());
        fragment.shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ObrelixActivity.shareMessage, share.getStringExtra(Intent.EXTRA_TEXT));
        fragment.rateButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backClosesTheListElseAsksThenGoesBack() {
        fragment.loopListButton.performClick();
        // With a list open, Back only closes it.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.saved_list_view).getVisibility());

        // With no list open, the back image opens the dialog; its neutral button starts the main
        // menu and finishes this screen.
        activity.backButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TestViews.click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Activity_Obrelix_Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannersShowOnlyWhenAnAdLoads() throws Exception {
        // Without ad fill, both banners stay hidden.
        assertEquals(View.GONE, activity.adView.getVisibility());
        assertEquals(View.GONE, fragment.adView.getVisibility());
        // With fill on, open() builds a fresh screen, and both of its banners show once the ad
        // loads.
        e.fill = true;
        open();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals(View.VISIBLE, fragment.adView.getVisibility());
    }
}
