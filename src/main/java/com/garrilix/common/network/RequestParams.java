package com.garrilix.common.network;

import java.util.HashMap;
import java.util.Map;

import unnamed.UidManager;

/**
 * The parameters and headers of the app's requests; every request carries the user and channel.
 */
public class RequestParams {
    public static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UidManager.getInstance().getUid());
        params.put("channel", UidManager.getInstance().getChannel());
        return params;
    }

    /** The lottery page: type "1" is the grid, any other type a draw. */
    public static Map<String, String> buildPageParams(String isCg, String type, int isFirstOpen) {
        Map<String, String> params = buildCommonParams();
        params.put("is_cg", isCg);
        params.put("type", type);
        params.put("is_first_open", String.valueOf(isFirstOpen));
        return params;
    }

    /** The key is the app's version code. */
    public static Map<String, String> buildKeyParams(String key) {
        Map<String, String> params = buildCommonParams();
        params.put("key", key);
        return params;
    }

    /** An analytics event and its four values. */
    public static Map<String, String> buildFormParams(String eventId, String value1, String value2, String value3, String value4) {
        Map<String, String> params = buildCommonParams();
        params.put("event_id", eventId);
        params.put("value1", value1);
        params.put("value2", value2);
        params.put("value3", value3);
        params.put("value4", value4);
        return params;
    }

    /** With user: the uid header; with token: the user's token header. */
    public static Map<String, String> buildHeaders(boolean withUser, boolean withToken) {
        Map<String, String> headers = new HashMap<>();
        if (withUser) {
            headers.put("uid", UidManager.getInstance().getUid());
        }
        if (withToken) {
            headers.put("token", UidManager.getInstance().getToken());
        }
        return headers;
    }
}
