package unnamed;

import java.lang.reflect.Type;

/**
 *
 *
 * Json解析策略
 * Json策略接口,获取对象argName的类型信息，以此决定解析策略
 */
public interface TypeResolver extends BaseCallback {

    /**
     * 根据提供的参数获取数据类型
     * @param self 目标对象
     * @param argName 参数名
     * @return 类型信息
     */
    public Type resolveType(Object self, String argName);
}
