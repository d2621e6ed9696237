/*
 * Lets callers listen for map events through single-method callbacks. Each setter wraps its
 * callback, together with this bridge, in a forwarder of its own class and registers that
 * forwarder on the map, which calls it when its kind of event fires. The bridge keeps no callbacks
 * itself. With the test's MapDelegate, listeners are filed by their superclass, so setting the
 * same kind twice keeps only the second.
 */
package app.maps.bridge;

import android.graphics.Bitmap;
import com.google.android.gms.maps.model.LatLng;
import v5.MapDelegate;
import w5.e_2;
import w5.o;
import w5.q_2;

/**
 * Hands each callback to the map, wrapped in the forwarder that receives its kind of map event.
 */
public final class MapBridge {
    private final MapDelegate map;

    public MapBridge(MapDelegate map) {
        this.map = map;
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public interface DoneCallback {
        void onDone();
    }

    public interface ReadyCallback {
        void onReady();
    }

    public interface EventCallback {
        void onEvent(o event);
    }

    public interface IntCallback {
        void onValue(int value);
    }

    public interface LatLngCallback {
        void onLatLng(LatLng latLng);
    }

    /**
     * Same shape as LatLngCallback but wrapped in LocationForwarder, so the two are told apart by
     * which map event fires, not by their argument.
     */
    public interface LocationCallback {
        void onLocation(LatLng location);
    }

    public interface ResultCallback {
        void onResult(e_2 result);
    }

    public interface StateCallback {
        void onStateChanged(q_2 state);
    }

    public void setActionCallback(ActionCallback callback) {
        map.setListener(new ActionForwarder(this, callback));
    }

    public void setBitmapCallback(BitmapCallback callback) {
        map.setListener(new BitmapForwarder(this, callback));
    }

    /**
     * Done and Ready share the no-argument shape of ActionCallback; only the forwarder class, and
     * so the event, tells them apart.
     */
    public void setDoneCallback(DoneCallback callback) {
        map.setListener(new CallbackForwarder(this, callback));
    }

    public void setReadyCallback(ReadyCallback callback) {
        map.setListener(new CompletionForwarder(this, callback));
    }

    public void setEventCallback(EventCallback callback) {
        map.setListener(new EventForwarder(this, callback));
    }

    public void setIntCallback(IntCallback callback) {
        map.setListener(new IntForwarder(this, callback));
    }

    public void setLatLngCallback(LatLngCallback callback) {
        map.setListener(new LatLngForwarder(this, callback));
    }

    public void setLocationCallback(LocationCallback callback) {
        map.setListener(new LocationForwarder(this, callback));
    }

    public void setResultCallback(ResultCallback callback) {
        map.setListener(new ResultForwarder(this, callback));
    }

    public void setStateCallback(StateCallback callback) {
        map.setListener(new StateForwarder(this, callback));
    }
}
