/*
 * Handles the per-item actions of the saved recordings list for a MainFragment. Deleting opens a
 * confirmation dialog whose buttons and dismissal are wired to separate listener classes. Toggling
 * play on loads the named record from shared preferences and replaces the keyboard's recorded
 * notes. Playback then starts either directly or after a sound is loaded. Toggling off only clears
 * the playing flag. In both cases the saved list is hidden afterwards.
 */
package app.obrelix.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.keyboard.KeyboardView;
import app.playlist.RecordingAdapter;
import app.model.RecordedNote;
import app.records.SavedRecord;

import com.seltalio.obrelix.activity.ObrelixActivity;

import java.util.ArrayList;

public class RecordActionHandler implements RecordingAdapter.ItemActionListener
{
    public final MainFragment owner;
    public RecordActionHandler(MainFragment owner) {
        this.owner = owner;
    }
    public void onDelete(int selected, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        // The positive button is labelled No and only dismisses. The negative button, labelled
        // Yes, deletes the record called name.
        builder.setPositiveButton("No", new CancelClickListener(owner));
        builder.setNegativeButton("Yes", new DeleteRecordingListener(owner, name));
        builder.setOnDismissListener(new DeleteDialogDismissListener(owner));
        AlertDialog dialog = builder.create();
        dialog.setTitle("Obrelix");
        dialog.setMessage("Do you want to delete " + name + " record?");
        dialog.setCancelable(true);
        dialog.show();
    }

    public void onPlayToggled(int selected, String name, boolean checked) {
        Log.e("ObrelixActivity", "selected item : " + name + " play : " + checked);
        if (checked) {
            MainFragment.defaultSongName = name;
            KeyboardView keyboard = owner.recorder;
            // name must be a key written by SaveRecordListener, whose value is the record's JSON.
            SharedPreferences settings = owner.getActivity().getSharedPreferences("com.seltalio.obrelix", Context.MODE_PRIVATE);
            SavedRecord record = new com.google.gson.Gson().fromJson(settings.getString(name, ""), SavedRecord.class);
            // Any running playback is cancelled before its note list is replaced.
            if (keyboard.playbackTask != null) {
                keyboard.playbackTask.cancel(true);
            }
            ArrayList<RecordedNote> notes = keyboard.recordedNotes;
            // The existing list is cleared in place, so other references to it see the new notes.
            if (notes != null) {
                notes.clear();
            } else {
                keyboard.recordedNotes = new ArrayList<>();
            }
            keyboard.recordedNotes.addAll(record.notes);
            if (record.flag) {
                // Load the sound first; playback starts once it is loaded
                ProgressBar progressBar = ((ObrelixActivity) keyboard.getContext()).progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // record.slot is passed to load as the resource id, with priority 1, and the
                // returned id is kept on the keyboard.
                keyboard.streamId = keyboard.playbackPool.load(keyboard.getContext(), record.slot, 1);
            } else {
                keyboard.playing = true;
                (keyboard.playbackTask = keyboard.new PlaybackTask()).execute();
            }
        } else {
            MainFragment.defaultSongName = "";
            // Only the playing flag is cleared here; no task is cancelled on this path.
            owner.recorder.playing = false;
        }
        ((ObrelixActivity) owner.getActivity()).hideSavedList();
    }
}
