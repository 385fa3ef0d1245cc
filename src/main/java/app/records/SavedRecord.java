package app.records;

import app.model.RecordedNote;

import java.util.ArrayList;

/**
 * A saved recording, stored as JSON under its name: the notes, and whether a backing loop (slot,
 * a raw resource id) was playing.
 */
public class SavedRecord {
    public ArrayList<RecordedNote> notes;
    public String name;
    /**
     * When true, slot is the loop that replay loads before the notes.
     */
    public boolean flag;
    public int slot;
}
