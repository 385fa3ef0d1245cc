/*
 * Confirms the save dialog by storing a recording under a user-typed name in the shared
 * preferences file com.seltalio.obrelix. Two kinds of entry are kept: recordKeys holds a JSON
 * array of all saved names, and each name maps to its record serialised by Gson. A blank name only
 * shows a toast. A name already in recordKeys shows a toast, closes the dialog and reopens it
 * through MainFragment.showSaveDialog with the same notes, flag and slot, so the user can choose
 * another name.
 */
package app.obrelix.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import app.records.SavedRecord;

import com.seltalio.obrelix.activity.ObrelixActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class SaveRecordListener implements DialogInterface.OnClickListener
{
    public final MainFragment owner;

    public final EditText nameField;
    /**
     * noteList, flagSet and slot describe the recording being saved. They are copied into the
     * SavedRecord and also passed back when the dialog is reopened.
     */
    public final ArrayList noteList;
    public final boolean flagSet;
    public final int slot;

    public SaveRecordListener(MainFragment owner, EditText nameField, ArrayList noteList, boolean flagSet, int slot) {
        this.owner = owner;
        this.nameField = nameField;
        this.noteList = noteList;
        this.flagSet = flagSet;
        this.slot = slot;
    }

    public void onClick(DialogInterface dialog, int which) {
        boolean exitst = false;
        // Names are trimmed first, so a name made only of spaces counts as blank and " a " is
        // stored as "a".
        if (!nameField.getText().toString().trim().equals("")) {
            SharedPreferences settings = owner.getActivity().getSharedPreferences("com.seltalio.obrelix", Context.MODE_PRIVATE);
            String name = nameField.getText().toString().trim();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // A missing key yields an empty string, which Gson parses as null, hence the fallback
            // to an empty list.
            ArrayList list = gson.fromJson(settings.getString("recordKeys", ""), ArrayList.class);
            if (list == null) {
                list = new ArrayList();
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // The comparison is exact and case-sensitive, so "Song" and "song" are different
                // names.
                if (!((String) iterator.next()).equals(name)) {
                    continue;
                }
                exitst = true;
                break;
            }
            if (exitst) {
                Toast.makeText(owner.getActivity(), "File Name already Exits", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                MainFragment.showSaveDialog(owner, noteList, flagSet, slot);
                return;
            } else {
                SavedRecord record = new SavedRecord();
                record.notes = noteList;
                record.name = nameField.getText().toString().trim();
                record.flag = flagSet;
                record.slot = slot;
                SharedPreferences preferences = owner.getActivity().getSharedPreferences("com.seltalio.obrelix", Context.MODE_PRIVATE);
                com.google.gson.Gson gsonObj = new com.google.gson.Gson();
                String recRawRecord = gsonObj.toJson(record);
                // The key list is read again and the new name appended. With ["a"] stored, saving
                // "b" writes ["a","b"] plus a key "b" holding the record JSON.
                ArrayList arrayList = gsonObj.fromJson(preferences.getString("recordKeys", ""), ArrayList.class);

                if (arrayList == null)
                    arrayList = new ArrayList();

                arrayList.add(record.name);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("recordKeys", gsonObj.toJson(arrayList));
                editor.putString(record.name, recRawRecord);
                // apply commits both entries from the same edit together and writes them to disk
                // asynchronously.
                editor.apply();

                dialog.dismiss();
                ((ObrelixActivity) owner.getActivity()).hideSystemUi();

            }
        } else
            Toast.makeText(owner.getActivity(), "Please enter name", Toast.LENGTH_LONG).show();
    }
}
