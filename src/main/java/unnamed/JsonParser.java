/*
 * Turns JSON text into Java objects by wrapping it as a JSONArray or JSONObject when bracketed and
 * handing the result to a chain of ValueConverters. convert asks each converter, in list order,
 * whether it supports the raw class of the target type, and the first non-null result wins. If
 * none produces one, the result is null.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json转JavaBean
 *
 */
public final class JsonParser {

    // 转换器
    public static List<ValueConverter> converters;

    // 静态代码块
    static {
        // 初始化 添加转换器
        converters = new ArrayList<ValueConverter>();
        // Order matters: a converter appended later is consulted only after all of these.
        converters.add(new PassThroughSerializer());    // 原始数据转换器
        converters.add(new JSONObjectConverter());    // JSONObject转换器
        converters.add(new JSONArrayConverter());    // JSONArray转换器
        converters.add(new ListConverter());    // List转换器
        converters.add(new SetConverter());    // Set转换器
        converters.add(new ArrayConverter());    // Collection转换器(Array)
        converters.add(new InterfaceConverter());    // Interface转换器
        converters.add(new JavaBeanConverter());    // JavaBean转换器
    }

    /**
     * 将json字符串转化为数据,借口，类或者list集合
     *
     * @param json json数据
     * @param type 数据类型
     * @return 转换后的对象
     */
    @SuppressWarnings("unchecked")
    public static final Object fromJson(String json, Type type) throws org.json.JSONException {
        if (json == null || json.length() == 0) {
            return null;
        }

        // 移除前后字符串中的空格
        json = json.trim();
        Object jsonObj = null;
        // After trimming, text such as "[1,2]" becomes a JSONArray. Unbalanced text like "[1,2"
        // falls through and is converted as a plain string, while whitespace-only input reaches
        // convert as an empty string.
        if (json.startsWith("[") && json.endsWith("]")) {
            jsonObj = new JSONArray(json);      // JSONArray
        } else if (json.startsWith("{") && json.endsWith("}")) {
            jsonObj = new JSONObject(json);      // JSONObject
        } else {
            return convert(json, type);
        }
        return convert(jsonObj, type);
    }

    /**
     * JSON转换接口，支持自定义转换
     * @param value 待转换的数据
     * @param type 数据类型
     * @param <T> 范型
     * @return 数据类型
     */
    public static final <T> T convert(Object value, Type type) {
        for (ValueConverter converter : converters) {
            if (!converter.supports(TypeUtils.getRawClass(type))) {
                continue;
            }
            Object object = converter.convert(value, type);
            if (object != null) {
                return (T)object;
            }
        }
        return null;
    }

}
