// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
package v5;

import android.os.RemoteException;

public abstract class k_2 {
    public abstract void zzb() throws RemoteException;
}
