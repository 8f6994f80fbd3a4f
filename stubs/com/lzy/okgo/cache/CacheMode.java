package com.lzy.okgo.cache;

/**
 * Replacement for OkGo's cache modes (see com.lzy.okgo.OkGo): the ones the app's cache policies
 * stand for.
 */
public enum CacheMode {
    /** Follows the server's cache headers: a 304 answer serves the stored copy. */
    DEFAULT,
    /** Never reads or writes the cache. */
    NO_CACHE,
    /** Asks the network; a failed request serves the stored copy. */
    REQUEST_FAILED_READ_CACHE,
    /** Serves the stored copy when there is one, else asks the network. */
    IF_NONE_CACHE_REQUEST
}
