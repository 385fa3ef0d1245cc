/*
 * Runs on the UI thread after the wait task ends; any exception is printed and swallowed, leaving
 * scrollRange at its earlier value.
 */
package app.obrelix.listeners;

import android.util.Log;

// Sets up the fragment's views and measures how far the key strip can scroll.
public class ScrollMeasureRunnable implements Runnable {
  public final MainFragment.WaitForViewTask task;

  public ScrollMeasureRunnable(MainFragment.WaitForViewTask task) { this.task = task; }

  @Override
  public void run() {
    try {
      MainFragment.setupViews(task.owner);
      // Child 0 is the keyboard view added by setupViews; e.g. 3000 px wide in a 1080 px scroller
      // gives 1920.
      task.owner.scrollRange = task.owner.keyScroll.getChildAt(0).getWidth() - task.owner.keyScroll.getWidth();
      Log.d("ObrelixActivity", "scrollX: " + task.owner.keyScroll.getScrollX() + " max :- " + task.owner.keyScroll.getWidth() + " - " + task.owner.keyScroll.getChildAt(0).getWidth());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
