// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
// A model's delegate.
package n5;

public interface v_2 {
}
