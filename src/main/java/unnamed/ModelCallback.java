package unnamed;

/**
 * Hands a model's loaded data, or its failure, to the screen that asked for it.
 */
public interface ModelCallback<T> {
    void onSuccess(T data, int code);

    void onError(String errMsg, int status);
}
