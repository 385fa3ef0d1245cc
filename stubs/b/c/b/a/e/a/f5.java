// Stand-in for the ad SDK (not rebuilt here): wraps the native ad loaded listener.
package b.c.b.a.e.a;

import b.c.b.a.a.u.j;

public class f5 {
    public final j.a listener;

    public f5(j.a listener) {
        this.listener = listener;
    }
}
