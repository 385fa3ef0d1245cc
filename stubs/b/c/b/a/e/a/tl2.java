// Stand-in for the ad SDK's native ad loader builder (not rebuilt here): keeps the two listeners;
// K3() builds the loader handle.
package b.c.b.a.e.a;

import android.os.RemoteException;

public class tl2 {
    public f5 loadedListener;
    public fk2 adListener;

    public void z1(f5 listener) throws RemoteException {
        loadedListener = listener;
    }

    public void e2(fk2 listener) throws RemoteException {
        adListener = listener;
    }

    public tl2 K3() throws RemoteException {
        return this;
    }
}
