// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
package v5;

public abstract class v_2 {
    public abstract void E2(n5.e_2 payload);
}
