// Stand-in for the ad SDK (not rebuilt here): an ad request. The stand-in serves no ad; only a
// test's own call sets fill, and then every request made after it is answered with an ad.
package b.c.b.a.a;

import android.os.Handler;
import android.os.Looper;

public class e {
    public static boolean fill = false;

    public static class a_2 {
        public e a() {
            return new e();
        }
    }

    /** Answers a request later on the main thread, as an ad service does: loaded or failed. */
    public static void answer(final Runnable loaded, final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (fill) {
                    loaded.run();
                } else if (listener != null) {
                    listener.c(3);
                }
            }
        });
    }
}
