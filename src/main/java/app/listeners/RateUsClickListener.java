/*
 * Back-dialog button listener that calls rateUs on the keyboard screen activity kept from
 * construction, whichever button index or dialog the click reports.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * Back dialog's "Rate Us".
 */
public class RateUsClickListener implements DialogInterface.OnClickListener {
    public final ObrelixActivity owner;

    public RateUsClickListener(ObrelixActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.rateUs();
    }
}
