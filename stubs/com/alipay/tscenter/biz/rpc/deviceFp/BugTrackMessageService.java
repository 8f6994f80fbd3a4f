/*
 * Stand-in for the Alipay security SDK's log collection service (a payment service's remote call;
 * not served): it logs what it is sent and answers {"success": …}, true for a log sent with an
 * app key.
 */
package com.alipay.tscenter.biz.rpc.deviceFp;

import android.util.Log;

import com.alipay.android.phone.mrpc.core.aa;

public class BugTrackMessageService {
    private final aa config;

    public BugTrackMessageService(aa config) {
        this.config = config;
    }

    public String logCollect(String content) {
        Log.i("BugTrackMessageService", config.appKey + ": " + content);
        return "{\"success\":" + (config.appKey != null && !config.appKey.isEmpty()) + "}";
    }
}
