package app.listeners;

import android.view.View;

import com.seltalio.obrelix.activity.Activity_Obrelix_Main;

/**
 * Native ad events: when no ad could be loaded, the menu's native ad container stays hidden.
 */
public class NativeAdListener extends b.c.b.a.a.c {
    public final Activity_Obrelix_Main owner;

    public NativeAdListener(Activity_Obrelix_Main owner) {
        this.owner = owner;
    }

    public void c(int errorCode) {
        // GONE rather than INVISIBLE, so the empty container takes up no room in the menu layout.
        owner.nativeAdContainer.setVisibility(View.GONE);
    }
}
