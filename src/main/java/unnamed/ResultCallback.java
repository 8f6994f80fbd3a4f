/*
 * Callback that receives one result as a string key paired with an untyped value.
 */
package unnamed;

/**
 * 带参数回调接口
 */
public interface ResultCallback {
    void onResult(String key, Object value);
}
