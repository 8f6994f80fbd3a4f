/*
 * Stand-in for the Alipay security SDK's mobile RPC (a payment service's remote calls; not served):
 * the RPC client of an app. Each service it makes answers in this process, from the request and
 * its settings alone.
 */
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

public class h implements w {
    public h(Context context) {
    }

    @Override
    public <T> T a(Class<T> service, aa config) {
        try {
            return service.getConstructor(aa.class).newInstance(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(service.getName(), e);
        }
    }
}
