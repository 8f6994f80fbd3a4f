/*
 * Supplies the device OAID as a context label. An OaidHelper is set up on the first call with a
 * non-null context, and the provider remembers whether its init returned 1. Returns null when
 * there is no context, OAID is unsupported or the helper is not ready.
 */
package unnamed;

import android.content.Context;

public class OaidProvider implements ContextLabelProvider {

  public boolean initialized = false;
  public boolean supported = false;
  public OaidHelper oaidHelper;

  @Override
  public String describeFor(Context context) {

    if (context == null) {
      return null;
    }

    if (!initialized) {
      oaidHelper = new OaidHelper();
      int result = oaidHelper.init(context, null);
      supported = result == 1;
      initialized = true;
    }

    DebugLog.log("getOAID", "isSupported", supported);

    if (supported && oaidHelper.isReady()) {
      return oaidHelper.getOaid();
    }

    return null;
  }
}
