/*
 * Relays each no-argument call on zzb to the wrapped DoneCallback by invoking its onDone method.
 */
package app.maps.bridge;

import v5.j0_2;

final class CallbackForwarder extends j0_2 {
    final MapBridge.DoneCallback target;

    CallbackForwarder(MapBridge host, MapBridge.DoneCallback target) {
        this.target = target;
    }

    @Override
    public final void zzb() {
        target.onDone();
    }
}
