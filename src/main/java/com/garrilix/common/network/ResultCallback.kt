package com.garrilix.common.network

/**
 * A request's answer as two functions: success gets the data, onFail the failure's code and
 * message.
 */
class ResultCallback<T>(private val success: (T) -> Unit, onFail: (RequestError) -> Unit = {}) : NetworkClient.NetworkCallback<T> {
    private val failure = onFail

    override fun onSuccess(data: T, status: Int, msg: String?) = success(data)

    override fun onFail(isCache: Boolean, errorCode: Int, msg: String?) = failure(RequestError(errorCode, msg ?: ""))
}

/** A failed request: the HTTP or server status (-1 with no answer) and the message. */
class RequestError(val errCode: Int, val errMsg: String)
