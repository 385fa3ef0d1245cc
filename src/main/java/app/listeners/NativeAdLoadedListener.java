package app.listeners;

import android.view.View;

import b.c.b.a.a.u.j;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;

/**
 * Keeps the loaded native ad on the menu and shows its container.
 */
public class NativeAdLoadedListener implements j.a {
    public final Activity_Obrelix_Main owner;

    public NativeAdLoadedListener(Activity_Obrelix_Main owner) {
        this.owner = owner;
    }

    public void a(j ad) {
        // Each call replaces the ad kept on the owner and makes the container visible again.
        owner.adRequestHolder = ad;
        owner.nativeAdContainer.setVisibility(View.VISIBLE);
    }
}
