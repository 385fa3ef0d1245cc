package app.model;

/**
 * One row of the saved-records or loop list.
 */
public class Song {
    public String name;
    /**
     * Starts false; true marks the row whose item is playing.
     */
    public boolean playing;
}
