package com.garrilix.common.bean.walk;

/**
 * The device's network connection changed.
 */
public class NetworkChangeEvent {
}
