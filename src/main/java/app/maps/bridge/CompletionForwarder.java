/*
 * Relays each no-argument call on zzb to the wrapped ReadyCallback's onReady method; zzb declares
 * RemoteException in its signature.
 */
package app.maps.bridge;

import android.os.RemoteException;
import v5.k_2;

final class CompletionForwarder extends k_2 {
    final MapBridge.ReadyCallback target;

    CompletionForwarder(MapBridge host, MapBridge.ReadyCallback target) {
        this.target = target;
    }

    @Override
    public final void zzb() throws RemoteException {
        target.onReady();
    }
}
