package com.lzy.okgo.convert;

/**
 * Replacement for OkGo's converter (see com.lzy.okgo.OkGo): turns an OkHttp response into T.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
