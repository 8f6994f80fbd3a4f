package unnamed;

/**
 * SdkHelper's state: whether init ran and whether the device supports the OUID.
 */
public class SdkState {

    public static boolean initialized;

    public static boolean supported;
}
