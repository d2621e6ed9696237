// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
package v5;

public abstract class n0_2 {
    public abstract void N0(int value);
}
