package unnamed;

/**
 * 设备标识 SDK 的状态
 *
 */
public class SdkFlags {

    /** 是否支持 */
    public static boolean supported;

    /** 是否已初始化 */
    public static boolean initialized;

}
