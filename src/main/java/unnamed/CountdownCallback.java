/*
 * Callback that receives a data value and an int seconds count.
 */
package unnamed;

public interface CountdownCallback<T> {
    void onTick(T data, int seconds);
}
