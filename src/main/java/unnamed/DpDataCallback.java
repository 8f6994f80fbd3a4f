package unnamed;

/** A DP reward model's answer: the data with the reward type asked for, or the server's message. */
public interface DpDataCallback<T> {
    void onSuccess(T data, String type);

    void onFail(String errMsg);
}
