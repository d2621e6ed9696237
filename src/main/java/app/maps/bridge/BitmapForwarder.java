package app.maps.bridge;

import android.graphics.Bitmap;
import android.os.RemoteException;
import g5.b_2;
import g5.d_2;
import v5.a0_2;

final class BitmapForwarder extends a0_2 {
    final MapBridge.BitmapCallback target;

    BitmapForwarder(MapBridge host, MapBridge.BitmapCallback target) {
        this.target = target;
    }

    /**
     * The unwrapped value must be a Bitmap, or the cast throws ClassCastException.
     */
    @Override
    public final void K2(b_2 v) throws RemoteException {
        target.onBitmapReady((Bitmap) d_2.R(v));
    }

    /**
     * Direct bitmap path, ending at the same callback as K2.
     */
    @Override
    public final void X0(Bitmap b) throws RemoteException {
        target.onBitmapReady(b);
    }
}
