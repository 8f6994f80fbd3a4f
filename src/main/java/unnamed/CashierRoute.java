/*
 * Route for the cashier page, built from the "cashier" and "main" keys, that always reports itself
 * disabled.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierRoute extends BaseRoute {

    @Override
    public JSONObject buildRoute() throws JSONException {
        return BaseRoute.createRoute("cashier", "main");
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
