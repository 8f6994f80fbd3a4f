/*
 * Stand-in for the CSJ/Pangle ad SDK's value set (the ad SDK is not served): the values a bridge
 * call hands over; nothing in the app reads one.
 */
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
}
