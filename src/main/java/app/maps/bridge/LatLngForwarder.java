/*
 * Relays the LatLng received by H to the wrapped LatLngCallback's onLatLng, passing the same
 * object reference without any conversion.
 */
package app.maps.bridge;

import com.google.android.gms.maps.model.LatLng;
import v5.i_2;

final class LatLngForwarder extends i_2 {
    final MapBridge.LatLngCallback target;

    LatLngForwarder(MapBridge host, MapBridge.LatLngCallback target) {
        this.target = target;
    }

    @Override
    public final void H(LatLng latLng) {
        target.onLatLng(latLng);
    }
}
