// Stand-in for the maps SDK's map object (a host with a renderer, not rebuilt here): it takes each kind
// of listener and keeps it under the listener base it extends, where whatever fires map events finds it.
package v5;

import java.util.HashMap;
import java.util.Map;

public class MapDelegate {
    private final Map<Class<?>, Object> listeners = new HashMap<>();

    public void setListener(Object listener) {
        listeners.put(listener.getClass().getSuperclass(), listener);
    }

    public <T> T getListener(Class<T> base) {
        return base.cast(listeners.get(base));
    }
}
