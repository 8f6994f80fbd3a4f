/*
 * Stand-in for the Alipay security SDK's mobile RPC (a payment service's remote calls; not served):
 * makes the remote service of a class, with its settings.
 */
package com.alipay.android.phone.mrpc.core;

public interface w {
    <T> T a(Class<T> service, aa config);
}
