/*
 * Relays each no-argument call on zzb to the wrapped ActionCallback by invoking its onAction
 * method.
 */
package app.maps.bridge;

import v5.l0_2;

final class ActionForwarder extends l0_2 {
    final MapBridge.ActionCallback target;

    ActionForwarder(MapBridge host, MapBridge.ActionCallback target) {
        this.target = target;
    }

    @Override
    public final void zzb() {
        target.onAction();
    }
}
