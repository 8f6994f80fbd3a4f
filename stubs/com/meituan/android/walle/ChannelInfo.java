package com.meituan.android.walle;

/**
 * Stand-in for Walle's channel info (see ChannelReader): the channel a package carries.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
