/*
 * Returns an identifier from SdkHelper for a context. SdkHelper is initialised on this instance's
 * first call with a non-null context, and the result is null for a null context or when SdkHelper
 * reports itself disabled.
 */
package unnamed;

import android.content.Context;

public class OuidProvider implements ContextLabelProvider {
    public boolean initialized = false;

    @Override
    public String describeFor(Context context) {
        if (context == null)
            return null;

        if (!initialized) {
            SdkHelper.init(context);
            initialized = true;
        }

        boolean isSupported = SdkHelper.isEnabled();
        DebugLog.log("getOAID", "isSupported", isSupported);

        return !isSupported
                ? null
                : SdkHelper.getOuid(context);
    }
}
