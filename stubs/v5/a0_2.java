// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
package v5;

import android.graphics.Bitmap;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class a0_2 {
    public abstract void K2(IObjectWrapper wrapper) throws RemoteException;

    public abstract void X0(Bitmap bitmap) throws RemoteException;
}
