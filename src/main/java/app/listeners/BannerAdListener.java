package app.listeners;

import android.view.View;

import com.seltalio.obrelix.activity.ObrelixActivity;

/**
 * Shows the keyboard screen's banner once an ad has loaded.
 */
public class BannerAdListener extends b.c.b.a.a.c {
    public final ObrelixActivity owner;

    public BannerAdListener(ObrelixActivity owner) {
        this.owner = owner;
    }

    public void g() {
        // Only makes the banner visible; nothing in this listener hides it again.
        owner.adView.setVisibility(View.VISIBLE);
    }
}
