package com.garrilix.common;

/**
 * Channel switches: a debug build under test reports the default channel instead of "other".
 */
public class ChannelFlags {

    public static boolean testMode;
}
