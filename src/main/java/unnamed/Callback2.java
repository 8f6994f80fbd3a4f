/*
 * Declares a single callback that takes no arguments and returns no result.
 */
package unnamed;

public interface Callback2 {
     void run();
}
