/*
 * Process-wide static caches for ARouter: route group classes and route metadata keyed by strings,
 * provider instances by class with provider metadata by string, and interceptor classes by integer
 * priority next to interceptor instances. The interceptor index is a UniqueKeyTreeMap whose
 * message format reports a repeated priority.
 */
package unnamed;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Warehouse {
    // Cache route and metas
    static Map<String, Class<? extends IRouteGroup>> groupsMap = new HashMap<>();
    static Map<String, RouteMeta> routes = new HashMap<>();

    // Cache provider
    static Map<Class, IProvider> providers = new HashMap<>();
    /**
     * Provider metadata by string key, kept apart from the provider instances, which are cached by
     * class.
     */
    static Map<String, RouteMeta> providersIndex = new HashMap<>();

    // Cache interceptor
    static Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
    /**
     * Interceptor instances, kept separately from the priority-ordered class index.
     */
    static List<IInterceptor> interceptors = new ArrayList<>();
}
