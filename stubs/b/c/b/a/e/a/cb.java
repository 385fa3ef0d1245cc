// Stand-in for the ad SDK (not rebuilt here): mediation adapter creator, holds nothing.
package b.c.b.a.e.a;

public class cb {
}
