// Stand-in for the ad SDK's native ad loader (not rebuilt here): answers a request with a native
// ad j when a test set e.fill, else reports c(3) to the builder's ad listener.
package b.c.b.a.a;

import android.content.Context;

import b.c.b.a.a.u.j;
import b.c.b.a.e.a.tl2;

public class d {
    public final tl2 builder;

    public d(Context context, tl2 builder) {
        this.builder = builder;
    }

    public void a(e request) {
        e.answer(new Runnable() {
            public void run() {
                if (builder.loadedListener != null) builder.loadedListener.listener.a(new j());
            }
        }, builder.adListener == null ? null : builder.adListener.listener);
    }
}
