/*
 * Deletes one saved recording once its dialog button is clicked. The key leaves the JSON key list
 * and its own preference entry, its row leaves the fragment's recording list, and the list overlay
 * closes. Needs owner.recordListAdapter to be set, as loadRecordings does.
 */
package app.obrelix.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.seltalio.obrelix.activity.ObrelixActivity;

import java.util.ArrayList;

public class DeleteRecordingListener implements DialogInterface.OnClickListener {
  public final MainFragment owner;
  public final String recordKey;

  public DeleteRecordingListener(MainFragment owner, String recordKey) {
    this.owner = owner;
    this.recordKey = recordKey;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Log.e("ObrelixActivity", "selected item : " + recordKey);
    SharedPreferences recordPrefs = owner.getActivity().getSharedPreferences("com.seltalio.obrelix", Context.MODE_PRIVATE);
    Gson gson = new Gson();
    // Gson gives null for the empty default, so a missing key list becomes empty and the removal
    // below does nothing.
    ArrayList<String> recordings = gson.fromJson(recordPrefs.getString("recordKeys", ""), ArrayList.class);
    if (recordings == null) {
      recordings = new ArrayList<String>();
    }
    recordings.remove(recordKey);
    SharedPreferences.Editor editor = recordPrefs.edit();
    editor.putString("recordKeys", gson.toJson(recordings));
    // Each recording's data sits under its own key, so it goes with the list entry; apply writes
    // both in one asynchronous commit.
    editor.remove(recordKey);
    editor.apply();
    // Removes the deleted record's row.
    for (int i = 0; i < owner.recordListAdapter.items.size(); i++) {
      if (owner.recordListAdapter.items.get(i).name.equals(recordKey)) {
        owner.recordListAdapter.items.remove(i);
        // Only the first row whose name matches is removed, even if names repeat.
        break;
      }
    }
    // notifies the adapter's observers that the data changed
    owner.recordListAdapter.notifyDataSetChanged();
    ((ObrelixActivity) owner.getActivity()).hideSavedList();
  }
}
