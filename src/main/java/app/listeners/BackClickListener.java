package app.listeners;

import android.view.View;

import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * The keyboard screen's back image does what Back does.
 */
public class BackClickListener implements View.OnClickListener {
    public final ObrelixActivity owner;

    public BackClickListener(ObrelixActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // The image goes through onBackPressed, so it and the Back key behave the same.
        owner.onBackPressed();
    }
}
