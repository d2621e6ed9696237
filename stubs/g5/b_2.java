// Stand-in for a maps SDK internal under the name this code was built against (no served package has it).
// An object wrapper as the SDK passes it.
package g5;

public interface b_2 {
}
