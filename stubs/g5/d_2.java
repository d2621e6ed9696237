// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
// The wrapper around one object; R gives back the object it wraps.
package g5;

public final class d_2 implements b_2 {
    private final Object wrapped;

    public d_2(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static Object R(b_2 wrapper) {
        return ((d_2) wrapper).wrapped;
    }
}
