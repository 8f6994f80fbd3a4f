package com.zzxy.httplibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys of each ad channel, as the app config hands them on; a channel that was reset has none.
 */
public class ChannelConfigManager {
    private static final ChannelConfigManager instance = new ChannelConfigManager();
    private final Map<String, String[]> channels = new HashMap<>();

    public static ChannelConfigManager getInstance() {
        return instance;
    }

    public synchronized void updateChannelConfig(String baiduKey, String tencentKey, String key3, String key4,
                                                 String key5, String key6, String channelId) {
        channels.put(channelId, new String[]{baiduKey, tencentKey, key3, key4, key5, key6});
    }

    public synchronized void resetChannelConfig(String[] keys, String channelId) {
        if (keys == null) {
            channels.remove(channelId);
        } else {
            channels.put(channelId, keys);
        }
    }
}
