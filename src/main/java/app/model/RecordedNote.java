package app.model;

/**
 * One recorded key press: when it happened, the clip it played, the key's view id, and the time
 * until the next note.
 */
public class RecordedNote {
    public long time;
    public int soundId;
    public int viewId;
    /**
     * The constructor leaves this at 0, so the gap to the next note has to be set separately.
     */
    public long delay;

    public RecordedNote(long time, int soundId, int viewId) {
        this.time = time;
        this.soundId = soundId;
        this.viewId = viewId;
    }
}
