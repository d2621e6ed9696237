// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
// A model built on its n5 delegate.
package w5;

public final class e_2 {
    private final n5.v_2 delegate;

    public e_2(n5.v_2 delegate) {
        this.delegate = delegate;
    }
}
