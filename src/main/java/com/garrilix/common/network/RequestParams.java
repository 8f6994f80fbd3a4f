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

    public static Map<String, String> buildPageParams(String date, String uuid, int page) {
        Map<String, String> params = buildCommonParams();
        params.put("date", date);
        params.put("uuid", uuid);
        params.put("page", String.valueOf(page));
        return params;
    }

    public static Map<String, String> buildKeyParams(String key) {
        Map<String, String> params = buildCommonParams();
        params.put("key", key);
        return params;
    }

    public static Map<String, String> buildFormParams(String uuid, String data, String bhJson, String bhType, String bhUuid) {
        Map<String, String> params = buildCommonParams();
        params.put("uuid", uuid);
        params.put("data", data);
        params.put("bh_json", bhJson);
        params.put("bh_type", bhType);
        params.put("bh_uuid", bhUuid);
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
