// Stand-in for the ad SDK (not rebuilt here): ad listener. b() closed, c(code) failed to load,
// g() loaded.
package b.c.b.a.a;

public class c {
    public void b() {
    }

    public void c(int errorCode) {
    }

    public void g() {
    }
}
