/*
 * Makes the owner's adView visible when g is called; c ignores its argument and does nothing.
 */
package app.obrelix.listeners;

import android.view.View;

public class BannerAdListener extends b.c.b.a.a.c
{
    public final MainFragment owner;
    public BannerAdListener(MainFragment owner) {
        this.owner = owner;
    }

    public void g() {
        owner.adView.setVisibility(View.VISIBLE);
    }

    public void c(int i) {
    }
}
