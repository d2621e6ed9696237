// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
package v5;

import android.graphics.Bitmap;
import android.os.RemoteException;
import g5.b_2;

public abstract class a0_2 {
    public abstract void K2(b_2 v) throws RemoteException;

    public abstract void X0(Bitmap b) throws RemoteException;
}
