/*
 * Relays the int received by N0 to the wrapped IntCallback's onValue method, passing the value
 * through unchanged.
 */
package app.maps.bridge;

import v5.n0_2;

final class IntForwarder extends n0_2 {
    final MapBridge.IntCallback target;

    IntForwarder(MapBridge host, MapBridge.IntCallback target) {
        this.target = target;
    }

    @Override
    public final void N0(int value) {
        target.onValue(value);
    }
}
