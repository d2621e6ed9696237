// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
package v5;

import com.google.android.gms.maps.model.LatLng;

public abstract class i_2 {
    public abstract void H(LatLng latLng);
}
