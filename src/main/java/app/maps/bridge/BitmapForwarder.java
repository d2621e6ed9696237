/*
 * Relays bitmaps to a BitmapCallback through two entry points: K2 receives the bitmap inside an
 * IObjectWrapper, while X0 receives it directly.
 */
package app.maps.bridge;

import android.graphics.Bitmap;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import v5.a0_2;

final class BitmapForwarder extends a0_2 {
    final MapBridge.BitmapCallback target;

    BitmapForwarder(MapBridge host, MapBridge.BitmapCallback target) {
        this.target = target;
    }

    @Override
    public final void K2(IObjectWrapper wrapper) throws RemoteException {
        // The object unwrap returns is cast to Bitmap, so a wrapper holding another type throws
        // ClassCastException here.
        target.onBitmapReady((Bitmap) ObjectWrapper.unwrap(wrapper));
    }

    @Override
    public final void X0(Bitmap bitmap) throws RemoteException {
        target.onBitmapReady(bitmap);
    }
}
