/*
 * Relays o1 to the wrapped StateCallback, wrapping each incoming h_2 payload in a new q_2 object
 * before calling onStateChanged.
 */
package app.maps.bridge;

import n5.h_2;
import v5.x_2;
import w5.q_2;

final class StateForwarder extends x_2 {
    final MapBridge.StateCallback target;

    StateForwarder(MapBridge host, MapBridge.StateCallback target) {
        this.target = target;
    }

    @Override
    public final void o1(final h_2 payload) {
        target.onStateChanged(new q_2(payload));
    }
}
