// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
// A model built on its n5 delegate.
package w5;

public final class q_2 {
    private final n5.h_2 delegate;

    public q_2(n5.h_2 delegate) {
        this.delegate = delegate;
    }
}
