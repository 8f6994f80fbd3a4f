package com.garrilix.common;

/**
 * The channel names the app reports when its package carries none.
 */
public class ChannelValues {

    public static final String DEFAULT_CHANNEL = "default";

    public static final String OTHER_CHANNEL = "other";
}
