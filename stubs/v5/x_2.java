// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
package v5;

public abstract class x_2 {
    public abstract void o1(n5.h_2 payload);
}
