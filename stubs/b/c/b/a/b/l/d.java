// Stand-in for the ad SDK's logging helper (not rebuilt here).
package b.c.b.a.b.l;

import android.util.Log;

public class d {
    public static void W1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void S1(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
