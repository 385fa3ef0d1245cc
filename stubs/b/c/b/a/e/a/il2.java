// Stand-in for the ad SDK (not rebuilt here): holds the shared ad client factory in j.b_4.
package b.c.b.a.e.a;

public class il2 {
    public static final il2 j = new il2();

    public final zk2 b_4 = new zk2();
}
