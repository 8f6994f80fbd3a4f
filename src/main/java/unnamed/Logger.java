/*
 * Accepts log text as strings; close does nothing unless an implementation overrides it.
 */
package unnamed;

public interface Logger {
  void log(String content);

  default void close() {}
}
