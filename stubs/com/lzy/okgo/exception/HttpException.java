package com.lzy.okgo.exception;

/**
 * Replacement for OkGo's HTTP failure (see com.lzy.okgo.OkGo).
 */
public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }

    public static HttpException COMMON(String message) {
        return new HttpException(message);
    }

    public static HttpException NET_ERROR() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }
}
