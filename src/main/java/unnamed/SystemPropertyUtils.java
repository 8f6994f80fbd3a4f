/*
 * Removes a JVM system property by key. Every Throwable is swallowed, including a
 * NullPointerException for a null key and an IllegalArgumentException for an empty one.
 */
package unnamed;

/**
 * @description 删除系统属性的小工具
 */

public final class SystemPropertyUtils {

    /**
     * 删除指定的系统属性，始终返回空字符串
     * @param key 属性名
     */
    public static String clearSystemProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable ignored){}
        return "";
    }

}
