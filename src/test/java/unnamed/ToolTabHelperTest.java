/*
 * Parses tab lists from JSON with Gson and passes them to ToolTabHelper.setupTabs, checking its
 * boolean answer. The answer says whether the list differs from the config stored with
 * setConfigList.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.walk.TabConfigList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolTabHelperTest {
    private static TabConfigList config(String json) {
        return new Gson().fromJson(json, TabConfigList.class);
    }

    @Test
    public void setupTabsTellsWhetherTheTabsChanged() {
        ToolTabHelper helper = new ToolTabHelper();
        // A new helper given an empty list reports no change.
        assertFalse(helper.setupTabs(config("{\"list\":[]}")));
        String two = "{\"list\":[{\"id\":1,\"name\":\"首页\"},{\"id\":3,\"name\":\"视频\"}]}";
        assertTrue(helper.setupTabs(config(two)));
        helper.setConfigList(config(two));
        assertFalse(helper.setupTabs(config(two)));
        // The names match the stored list and only the second id changes from 3 to 4, yet a change
        // is expected, so ids take part in the comparison.
        assertTrue(helper.setupTabs(config("{\"list\":[{\"id\":1,\"name\":\"首页\"},{\"id\":4,\"name\":\"视频\"}]}")));
    }
}
