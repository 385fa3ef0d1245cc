// Stand-in for the ad SDK's native ad (not rebuilt here); a holds the loaded callback.
package b.c.b.a.a.u;

public class j {
    public interface a {
        void a(j ad);
    }
}
