// Stand-in for the ad SDK (not rebuilt here): wraps the native ad's ad listener.
package b.c.b.a.e.a;

import b.c.b.a.a.c;

public class fk2 {
    public final c listener;

    public fk2(c listener) {
        this.listener = listener;
    }
}
