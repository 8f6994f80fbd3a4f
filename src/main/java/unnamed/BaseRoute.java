package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route to one page of a module, as {"module": …, "page": …}; a route that is not enabled is
 * not to be taken.
 */
public abstract class BaseRoute {
    public abstract JSONObject buildRoute() throws JSONException;

    public abstract boolean isEnabled();

    public static JSONObject createRoute(String module, String page) throws JSONException {
        return new JSONObject().put("module", module).put("page", page);
    }
}
