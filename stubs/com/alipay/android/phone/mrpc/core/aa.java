/*
 * Stand-in for the Alipay security SDK's mobile RPC (a payment service's remote calls; not served):
 * the settings of an RPC service, here the app key its calls are made for.
 */
package com.alipay.android.phone.mrpc.core;

public class aa {
    public String appKey;

    public void a(String appKey) {
        this.appKey = appKey;
    }
}
