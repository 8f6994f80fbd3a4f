package unnamed;

/**
 * Gets a chat room's answers.
 */
public interface ResponseListener {
    void onResponse(Object data);

    void onError(int code, String msg);
}
