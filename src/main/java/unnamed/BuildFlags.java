package unnamed;

/**
 * 构建标志
 *
 */
public class BuildFlags {

    /** 调试模式 */
    public static boolean debugMode;

    /** 测试模式 */
    public static boolean testMode;

}
