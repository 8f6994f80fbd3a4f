/*
 * Stand-in for the CSJ/Pangle ad SDK's bridge result (the ad SDK is not served): whether a call
 * succeeded, its code and message, and the values it hands back.
 */
package com.bykv.vk.openvk.api.proto;

public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
