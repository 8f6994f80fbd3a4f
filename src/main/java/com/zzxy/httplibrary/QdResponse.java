package com.zzxy.httplibrary;

/**
 * The envelope of every answer from the app's server: a status (200 is success), a message, and
 * the payload under data or result.
 */
public class QdResponse<T> {
    public static final int STATUS_OK = 200;

    private int status;
    private String msg;
    private T data;
    private T result;

    public boolean isSuccess() {
        return status == STATUS_OK;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return result;
    }
}
