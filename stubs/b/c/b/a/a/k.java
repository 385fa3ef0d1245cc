// Stand-in for the ad SDK (not rebuilt here): interstitial ad. Loads only when a test set e.fill;
// showing it closes it at once through the listener's b().
package b.c.b.a.a;

import android.content.Context;

public class k {
    public boolean loaded;
    public boolean loading;
    public String adUnitId;
    public c listener;

    public k(Context context) {
    }

    public boolean a() {
        return loaded;
    }

    public boolean b() {
        return loading;
    }

    public void c(e request) {
        loading = true;
        e.answer(new Runnable() {
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) listener.g();
            }
        }, new c() {
            public void c(int errorCode) {
                loading = false;
                if (listener != null) listener.c(errorCode);
            }
        });
    }

    public void d(c listener) {
        this.listener = listener;
    }

    public void e(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void g() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.b();
    }
}
