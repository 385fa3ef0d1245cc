// Stand-in for the ad SDK (not rebuilt here): makes the native ad loader builder.
package b.c.b.a.e.a;

import android.content.Context;

public class fl2 {
    public fl2(zk2 clientFactory, Context context, String adUnitId, cb adapterCreator) {
    }

    public tl2 b(Context context, boolean remote) {
        return new tl2();
    }
}
