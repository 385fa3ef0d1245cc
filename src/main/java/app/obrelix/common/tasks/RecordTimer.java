package app.obrelix.common.tasks;

import com.seltalio.obrelix.activity.MainActivity;

/**
 * Counts the tabla screen's recording seconds on its own thread and refreshes the time text once
 * a second while recording.
 */
public class RecordTimer implements Runnable {
    public final MainActivity.RecordingTask task;
    public final MainActivity activity;

    public RecordTimer(MainActivity.RecordingTask task, MainActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    public void run() {
        // Ends when recording is cleared, the task is cancelled or the thread is interrupted;
        // unlike the drum counter, it neither resets the seconds nor saves.
        while (activity.recording && !Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(1000L);
                // Checked after the sleep, so a cancel during that second adds nothing.
                if (task.isCancelled()) break;
                ++activity.recordSeconds;
                activity.updateRecordTimer();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
