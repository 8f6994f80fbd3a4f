package unnamed;

/**
 * Hands a model's loaded data, or its failure, to the screen that asked for it.
 */
public interface ResultCallback2<T> {
    void onLoadDataSuccess(T data, int code);

    void onLoadDataFail(String errMsg, int status);
}
