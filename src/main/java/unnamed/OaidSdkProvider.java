/*
 * Returns the OAID from OaidSdk, or null when the context is null or the SDK reports no support.
 */
package unnamed;

import android.content.Context;

public class OaidSdkProvider implements ContextLabelProvider {

  @Override
  public String describeFor(Context context) {
    if (context == null) return null;
    boolean isSupport = OaidSdk.isSupported();
    DebugLog.log("getOAID", "isSupported", isSupport);
    if (!isSupport) return null;
    // 获取oaid
    return OaidSdk.getOaid(context);
  }

}
