/*
 * Supplies the OAID for a Context through OaidHelper, after checking and logging device support.
 */
package unnamed;

import android.content.Context;

/**
 * 获取 OAID，设备不支持时返回 null
 */
public class OaidProvider2 implements ContextLabelProvider {

    @Override
    public String describeFor(Context context) {
        // A null context returns null without calling OaidHelper.
        if (context == null) {
            return null;
        }
        boolean isSupport = OaidHelper.isSupported(context);
        DebugLog.log("getOAID","isSupported",isSupport);
        if (!isSupport) {
            return null;
        }
        return OaidHelper.getOaid(context);
    }
}
