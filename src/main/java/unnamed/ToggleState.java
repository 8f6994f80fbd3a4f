/*
 * Mutable flag with a message, disabled and empty by default.
 */
package unnamed;

public class ToggleState {
    public boolean enabled = false;
    public String message = "";
}
