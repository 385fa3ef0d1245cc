// Stand-in for the ad SDK (not rebuilt here): ad client factory, holds nothing.
package b.c.b.a.e.a;

public class zk2 {
}
