/*
 * Relays o3 to the wrapped ResultCallback, wrapping each incoming n5.v_2 payload in a new w5.e_2
 * object before calling onResult.
 */
package app.maps.bridge;

import n5.v_2;
import v5.p0_2;
import w5.e_2;

final class ResultForwarder extends p0_2 {
    final MapBridge.ResultCallback target;

    ResultForwarder(MapBridge host, MapBridge.ResultCallback target) {
        this.target = target;
    }

    @Override
    public final void o3(final v_2 payload) {
        target.onResult(new e_2(payload));
    }
}
