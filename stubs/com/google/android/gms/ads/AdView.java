// Stand-in for the ad SDK's banner view (not rebuilt here): an empty view that reports g() when a
// test set b.c.b.a.a.e.fill before its request, else c(3).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.c.b.a.a.c;
import b.c.b.a.a.e;

public class AdView extends FrameLayout {
    public c listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(e request) {
        e.answer(new Runnable() {
            public void run() {
                if (listener != null) listener.g();
            }
        }, new c() {
            public void c(int errorCode) {
                if (listener != null) listener.c(errorCode);
            }
        });
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }
}
