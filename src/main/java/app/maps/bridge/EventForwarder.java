/*
 * Relays E2 to the wrapped EventCallback, wrapping each incoming payload in a new o object before
 * passing it to onEvent.
 */
package app.maps.bridge;

import n5.e_2;
import v5.v_2;
import w5.o;

final class EventForwarder extends v_2 {
    final MapBridge.EventCallback target;

    EventForwarder(MapBridge host, MapBridge.EventCallback target) {
        this.target = target;
    }

    @Override
    public final void E2(final e_2 payload) {
        target.onEvent(new o(payload));
    }
}
