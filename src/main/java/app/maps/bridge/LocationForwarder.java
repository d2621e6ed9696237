/*
 * Relays the LatLng received by H to the wrapped LocationCallback's onLocation, passing the same
 * object reference without any conversion or checks.
 */
package app.maps.bridge;

import com.google.android.gms.maps.model.LatLng;
import v5.m_2;

final class LocationForwarder extends m_2 {
    final MapBridge.LocationCallback target;

    LocationForwarder(MapBridge host, MapBridge.LocationCallback target) {
        this.target = target;
    }

    @Override
    public final void H(LatLng location) {
        target.onLocation(location);
    }
}
