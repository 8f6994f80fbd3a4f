package unnamed;

/**
 * Told how a withdraw-flow request ended; requestType names the request (ModelRequestType).
 */
public interface WithdrawListener<T> {
    void onSuccess(T data, int requestType);

    void onError(String msg, int requestType);
}
