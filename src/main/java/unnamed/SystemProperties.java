/*
 * Reads an Android system property by calling android.os.SystemProperties.get through reflection.
 */
package unnamed;

import java.lang.reflect.Method;

public class SystemProperties {

    /**
     * 获取系统属性值
     *
     * @param prop 属性名
     * @param defaultPropValue 默认值
     * @return 属性值
     */
    public static String getSystemProperty(String prop, String defaultPropValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored; any failure in lookup or
            // invoke falls through to the default below.
            return (String) getter.invoke(clazz, prop, defaultPropValue);
        } catch (Exception e) {
        }
        return defaultPropValue;
    }

}
