package com.garrilix.common.network

/** A page's data with its load state; tip is what an error page shows. */
class Content<T>(val status: Status, val data: T?, val msg: String? = null, val tip: String? = null) {
    companion object {
        fun <T> loading(data: T?) = Content(Status.LOADING, data)

        fun <T> success(data: T?) = Content(Status.SUCCESS, data)

        fun <T> error(msg: String?, data: T?, tip: String?) = Content(Status.ERROR, data, msg, tip)
    }
}

enum class Status { LOADING, SUCCESS, ERROR }

/** A page that reloads: from an error page's retry button (onRetry) or a pull (onRefresh). */
interface NetworkCallback {
    fun onRetry() {}

    fun onRefresh() {}
}
