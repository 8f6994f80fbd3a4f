/*
 * Works out the app's distribution channel. getChannel asks the shared instance for channel info
 * read from the installed package file through the library's ChannelReader.get. When that yields
 * nothing, it picks a fixed value from ChannelValues based on the debug flag of
 * AppConfig.appContext and on ChannelFlags.testMode. getApkPath supplies the path that decides
 * whether the package file is read at all.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.ChannelFlags;
import com.garrilix.common.ChannelValues;
import com.garrilix.common.app.AppConfig;

import java.io.File;

public class ChannelReader {
    private static final String TAG = "\u1e82";

    private static ChannelReader instance;

    private ChannelReader() {}

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps a thread
     * that waited on the lock from building a second instance.
     */
    public static ChannelReader getInstance() {
        if (instance == null) {
            synchronized (ChannelReader.class) {
                if (instance == null) {
                    instance = new ChannelReader();
                }
            }
        }
        return instance;
    }

    /**
     * Prefers ApplicationInfo.sourceDir and falls back to getPackageResourcePath when the info is
     * null; any Throwable is swallowed, leaving null.
     */
    private String getApkPath(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            Log.e(TAG, "context.getApplicationInfo() = " + applicationInfo);
            if (applicationInfo == null) {
                Log.e(TAG, "context.getPackageResourcePath() = " + context.getPackageResourcePath());
                sourceDir = context.getPackageResourcePath();
            } else {
                sourceDir = applicationInfo.sourceDir;
            }

        } catch (Throwable e) {
        }

        return sourceDir;
    }

    public com.meituan.android.walle.ChannelInfo readChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        Log.e(TAG, "apkPath =" + apkPath);
        // A null or empty path returns null without reaching the library, which getChannel treats
        // as no channel.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return com.meituan.android.walle.ChannelReader
                .get(new File(context.getPackageResourcePath()));
    }

    public String getChannel() {
        com.meituan.android.walle.ChannelInfo channelInfo = getInstance()
                .readChannelInfo(AppConfig.appContext.getApplicationContext());
        String channel;
        // Fallback table: debug with testMode gives DEFAULT_CHANNEL, debug without it gives
        // OTHER_CHANNEL, and release always gives DEFAULT_CHANNEL.
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.getChannel())) {
            if (AppConfig.appContext.isDebug()) {
                if (ChannelFlags.testMode) {
                    channel = ChannelValues.DEFAULT_CHANNEL;
                } else {
                    channel = ChannelValues.OTHER_CHANNEL;
                }
            } else {
                channel = ChannelValues.DEFAULT_CHANNEL;
            }
        } else {
            channel = channelInfo.getChannel();
        }
        // Applies the same table again if the value chosen above is empty, for example when a
        // fallback constant is itself empty.
        if (TextUtils.isEmpty(channel)) {
            if (AppConfig.appContext.isDebug()) {
                if (ChannelFlags.testMode) {
                    channel = ChannelValues.DEFAULT_CHANNEL;
                } else {
                    channel = ChannelValues.OTHER_CHANNEL;
                }
            } else {
                channel = ChannelValues.DEFAULT_CHANNEL;
            }
        }
        AppLog.info("JlAppApplication", "channel = " + channel);
        return channel;
    }
}
