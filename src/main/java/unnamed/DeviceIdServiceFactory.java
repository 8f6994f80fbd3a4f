package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Picks the device id provider for the phone's maker: Lenovo/Motorola (ZUI id service), OPPO,
 * OnePlus and realme (HeyTap OUID), vivo, and Xiaomi. Any other maker has none (null).
 */
public class DeviceIdServiceFactory {

    public static ContextLabelProvider create(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        switch (manufacturer) {
            case "lenovo":
            case "motorola":
            case "zuk":
                return new OaidProvider();
            case "oppo":
            case "oneplus":
            case "realme":
                return new OuidProvider();
            case "vivo":
                return new OaidProvider2();
            case "xiaomi":
            case "redmi":
            case "blackshark":
                return new OaidSdkProvider();
            default:
                return null;
        }
    }
}
