package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.lyjb.R;
import com.garrilix.lyjb.fragment.HToolFitnessFragment;
import com.garrilix.lyjb.fragment.HToolSportsFragment;
import com.garrilix.lyjb.fragment.HToolUserFragment;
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
    public void withoutConfigTheThreeDefaultTabs() {
        ToolTabHelper helper = new ToolTabHelper();
        helper.setConfigList(config("{\"list\":[]}"));
        assertArrayEquals(new String[]{"健身", "计步", "我的"}, helper.getTabTexts());
        assertArrayEquals(new int[]{R.mipmap.tab_tool_js, R.mipmap.tab_tool_jb, R.mipmap.tab_tool_wd}, helper.getNormalIcons());
        assertArrayEquals(new int[]{R.mipmap.tab_tool_js_pre, R.mipmap.tab_tool_jb_pre, R.mipmap.tab_tool_wd_pre}, helper.getSelectIcons());
        assertEquals(3, helper.getFragments().size());
        assertTrue(helper.getFragments().get(0) instanceof HToolFitnessFragment);
        assertTrue(helper.getFragments().get(1) instanceof HToolSportsFragment);
        assertTrue(helper.getFragments().get(2) instanceof HToolUserFragment);
    }

    @Test
    public void aConfigGivesItsNamesAndTheSharedIcons() {
        ToolTabHelper helper = new ToolTabHelper();
        helper.setConfigList(config("{\"list\":[{\"id\":1,\"name\":\"首页\"},{\"id\":3,\"name\":\"视频\"}]}"));
        assertArrayEquals(new String[]{"首页", "视频"}, helper.getTabTexts());
        assertArrayEquals(new int[]{R.drawable.bg_shape_tool_tab_def, R.drawable.bg_shape_tool_tab_def}, helper.getNormalIcons());
        assertArrayEquals(new int[]{R.drawable.bg_shape_tool_tab_select, R.drawable.bg_shape_tool_tab_select}, helper.getSelectIcons());
    }

    @Test
    public void setupTabsTellsWhetherTheTabsChanged() {
        ToolTabHelper helper = new ToolTabHelper();
        assertFalse(helper.setupTabs(config("{\"list\":[]}")));
        String two = "{\"list\":[{\"id\":1,\"name\":\"首页\"},{\"id\":3,\"name\":\"视频\"}]}";
        assertTrue(helper.setupTabs(config(two)));
        helper.setConfigList(config(two));
        assertFalse(helper.setupTabs(config(two)));
        assertTrue(helper.setupTabs(config("{\"list\":[{\"id\":1,\"name\":\"首页\"},{\"id\":4,\"name\":\"视频\"}]}")));
    }
}
