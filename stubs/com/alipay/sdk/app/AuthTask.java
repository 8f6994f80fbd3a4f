/*
 * Stand-in for the Alipay SDK's authorisation (not served; the real one hands over to the Alipay
 * app). The user always agrees: authV2 answers resultStatus 9000 with an auth code made from the
 * request's target_id. A request with no target_id is refused (resultStatus 4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String targetId = Uri.parse("?" + authInfo).getQueryParameter("target_id");
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(targetId)) {
            result.put("resultStatus", "4000");
            result.put("memo", "参数错误");
            result.put("result", "");
        } else {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "success=true&result_code=200&auth_code=auth-" + targetId + "&user_id=2088" + Math.abs(targetId.hashCode()));
        }
        return result;
    }
}
