package unnamed;

/**
 * Told how a load or bind ended.
 */
public interface BindCallback {
    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
