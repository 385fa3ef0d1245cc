/*
 * Counts recording time on a worker thread and then hands saving to a handler once recording
 * stops. run loops while the owner's running flag is set. Each pass sleeps one second, adds to
 * owner.seconds and asks the owner to refresh the elapsed time. When the loop ends the count is
 * reset to zero. Unless the task was cancelled, a runnable is then posted to
 * EvviTraActivity.handler, which saves through the owner's saver and reports the outcome in a
 * toast.
 */
package app.evvitra.timer;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.widget.Toast;

import com.seltalio.obrelix.evvitra.EvviTraActivity;

public class RecordingSecondsCounter implements Runnable
{
    /**
     * Supplies the cancel state and, through owner, the running flag, seconds, saver and save icon
     * shared with the activity.
     */
    public final EvviTraActivity.RecordingTimerTask task;
    public final EvviTraActivity activity;
    public RecordingSecondsCounter(EvviTraActivity.RecordingTimerTask task, EvviTraActivity activity) {
        this.task = task;
        this.activity = activity;
    }
    public void run() {
        // Ticks once per second while recording; errors are logged and the loop goes on
        while (task.owner.running && !Thread.currentThread().isInterrupted()) {
            try {
                // Sleeping before counting means the first increment comes a full second after
                // start, so after three ticks seconds is 3.
                Thread.sleep(1000L);
                // A task cancelled during the sleep leaves without counting that second and,
                // below, without posting a save.
                if (task.isCancelled()) break;
                ++task.owner.seconds;
                task.owner.updateElapsedTime();
            }
            catch (InterruptedException ex) {
                // Restoring the interrupt flag makes the while condition false, so an interrupt
                // ends counting instead of being swallowed.
                Thread.currentThread().interrupt();
            }
            catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (StackOverflowError ex) {
                ex.printStackTrace();
            }
        }
        // The reset runs on every exit path, so a tick counted after running turned false is
        // discarded.
        task.owner.seconds = 0;
        if (!task.isCancelled()) {
            try {
                // The save itself runs inside the posted runnable on the handler, not on this
                // counting thread.
                EvviTraActivity.handler.post(new Runnable() {
                    public void run() {
                        // Checked again because recording may have restarted between posting and
                        // running; in that case nothing is saved.
                        if (!RecordingSecondsCounter.this.task.owner.running) {
                            RecordingSaver saver = RecordingSecondsCounter.this.task.owner.saver;
                            if (saver != null) {
                                try {
                                    // A false result only changes the toast; the save icon's
                                    // animation is cleared only on success.
                                    if (saver.save(saver.getRecordingData())) {
                                        RecordingSecondsCounter.this.task.owner.saveIcon.clearAnimation();
                                        Toast.makeText(RecordingSecondsCounter.this.task.owner, "File has been saved successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(RecordingSecondsCounter.this.task.owner, "Errors where detected while saving.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (OutOfMemoryError ex) {
                                    ex.printStackTrace();
                                } catch (ArrayIndexOutOfBoundsException ex) {
                                    ex.printStackTrace();
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                } catch (Resources.NotFoundException ex) {
                                    ex.printStackTrace();
                                } catch (NullPointerException ex) {
                                    ex.printStackTrace();
                                } catch (StackOverflowError ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (StackOverflowError ex) {
                ex.printStackTrace();
            }
        }
    }
}
