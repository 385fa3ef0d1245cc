/*
 * Dialog button handler that only dismisses its dialog; the MainFragment passed in is not kept.
 */
package app.obrelix.listeners;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MainFragment owner) {
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
